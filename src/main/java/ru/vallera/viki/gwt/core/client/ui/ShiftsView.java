package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import gwt.material.design.client.ui.MaterialButton;

import ru.vallera.viki.gwt.core.client.dto.ShiftBannerInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftCountersInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftInfo;
import ru.vallera.viki.gwt.core.client.dto.ShiftPaymentInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShiftCountersTask;
import ru.vallera.viki.gwt.core.client.tasks.ShiftInfoTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShiftCountersEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.ShiftInfoEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Shifts: the shift's banner and counters, and the shift operations of {@code ShiftsService}
 * (open or close the shift, cash in, cash out).
 */
class ShiftsView extends Composite implements PlaceView, ShiftInfoEvent.Handler, ShiftCountersEvent.Handler {

    private final FlowPanel banner = Ui.panel("viki-shift-banner");
    private final FlowPanel counters = Ui.panel("viki-shift-counters");
    private final FlowPanel buttons = Ui.panel("viki-shift-buttons");
    private String bannerStyle;

    ShiftsView() {
        initWidget(Ui.panel("viki-shifts", banner, buttons, counters));
        Shell.BUS.addHandler(ShiftInfoEvent.TYPE, this);
        Shell.BUS.addHandler(ShiftCountersEvent.TYPE, this);
    }

    @Override
    public void onShiftInfo(ShiftInfoTask task) {
        ShiftInfo info = task.getInfo();
        banner.clear();
        if (bannerStyle != null) {
            banner.removeStyleName(bannerStyle);
            bannerStyle = null;
        }
        ShiftBannerInfo b = info.getShiftBannerInfo();
        if (b != null) {
            if (b.getAdditionalStyle() != null) {
                banner.addStyleName(b.getAdditionalStyle());
                bannerStyle = b.getAdditionalStyle();
            }
            banner.add(Ui.label("viki-shift-banner-description", b.getDescription()));
            banner.add(Ui.label("viki-shift-banner-text", b.getAdditionalText()));
            if (b.getButtonText() != null) {
                MaterialButton action = Ui.button(b.getButtonText(), Server.Shift.I::doBannerAction);
                if (b.getButtonColor() != null) {
                    action.addStyleName(b.getButtonColor());
                }
                if (b.getButtonTextColor() != null) {
                    action.addStyleName(b.getButtonTextColor() + "-text");
                }
                banner.add(action);
            }
        }
        buttons.clear();
        if (info.isShiftOpened()) {
            buttons.add(button("Закрыть смену", "viki-shift-close", Server.Shift.I::doCloseShift));
        } else {
            buttons.add(button("Открыть смену", "viki-shift-open", Server.Shift.I::doOpenShift));
        }
        buttons.add(button("Внесение", "viki-shift-cash-in", Server.Shift.I::doCashIn));
        buttons.add(button("Изъятие", "viki-shift-cash-out", Server.Shift.I::doCashOut));
    }

    private static MaterialButton button(String text, String style, Runnable send) {
        MaterialButton button = Ui.button(text, send);
        button.addStyleName(style);
        return button;
    }

    @Override
    public void onShiftCounters(ShiftCountersTask task) {
        ShiftCountersInfo info = task.getInfo();
        counters.clear();
        counters.setVisible(info.isVisible());
        counters.add(Ui.label("viki-shift-title", info.getTitle()));
        if (!info.isHideAmount()) {
            counters.add(line("В кассе", Ui.money(info.getAmount())));
        }
        counters.add(line("Продажи", Ui.money(info.getSales())));
        for (ShiftPaymentInfo p : info.getSalesTotals()) {
            counters.add(line(p.getTitle(), Ui.money(p.getAmount())));
        }
        counters.add(line("Возвраты", Ui.money(info.getReturns())));
        for (ShiftPaymentInfo p : info.getReturnsTotals()) {
            counters.add(line(p.getTitle(), Ui.money(p.getAmount())));
        }
        if (!info.isHideCashOperations()) {
            counters.add(line("На начало смены", Ui.money(info.getBeginAmount())));
            counters.add(line("Внесения", Ui.money(info.getCashIn())));
            counters.add(line("Изъятия", Ui.money(info.getCashOut())));
        }
        if (info.getDeferAmount() != null) {
            counters.add(line("Отложенные чеки", Ui.money(info.getDeferAmount())));
        }
    }

    private static FlowPanel line(String caption, String value) {
        return Ui.panel("viki-shift-line", Ui.label("viki-shift-caption", caption), Ui.label("viki-shift-value", value));
    }
}
