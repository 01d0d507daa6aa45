/*
 * Builds and holds the items of the Ethernet page: a DHCP toggle, the host name, the external
 * address and five IP fields kept in insertion order. IP fields report edits to the consumer
 * together with their NetPropertyType, and are enabled only while DHCP is off unless develop mode
 * is on. Host name changes go through the static onRename, which uses the static dialog, status
 * and shutdown fields, so the static setters must be called before a rename. hostname is static
 * too, so the last template built owns it.
 */
package ru.vallera.viki.touch.scenarios.settings.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;

import ru.vallera.pos.utils.NativeUtils;
import ru.vallera.pos.utils.NetPropertyType;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.IpAddressSettingsItem;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.header.status.InfoStatusItem;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.utils.validators.RegExpValidator;

public class NetworkSettingsTemplate
{
    /**
     * Accepts 1 to 15 letters, digits or hyphens that are not all digits: POS-01 passes, while
     * 12345 and any 16-character name fail.
     */
    public static final RegExpValidator COMP_NAME_VALIDATOR = RegExpValidator.of("^(?![0-9]{1,15}$)[a-zA-Z0-9-]{1,15}$");

    private final VikiBooleanProperty DEVELOP_MODE;
    private final BiConsumer<String, NetPropertyType> consumer;
    private final Map<NetPropertyType, IpAddressSettingsItem> properties = new LinkedHashMap<>();

    private static DialogManager dialogManager;
    private static StatusManager statusManager;
    private static ShutdownScenario shutdownScenario;

    private static BaseSettingsItem<?> hostname;
    private final BaseSettingsItem<?> externalIp;
    private final ToggleSettingsItem useDHCP;

    public NetworkSettingsTemplate(BiConsumer<String, NetPropertyType> consumer, boolean useDHCP, Consumer<Boolean> onUseDHCP)
    {
        this.consumer = consumer;
        DEVELOP_MODE = VikiBooleanProperty.of(DebugUtils.isDevelopMode());
        // The DHCP toggle is usable only on Linux or in develop mode.
        this.useDHCP = new ToggleSettingsItem(
                V.L("Settings.Network.UseDhcp"),
                null,
                onUseDHCP,
                useDHCP
        ).setEnabled(SystemUtils.IS_OS_LINUX || DEVELOP_MODE.get());

        // Typing may leave the field blank, but applying needs a name the pattern accepts.
        hostname = new EditableSettingsItem(V.L("Settings.Network.HostName"), NativeUtils.getInstance().getHostName(), NetworkSettingsTemplate::onRename)
                .setInputValidator(InputValidator.of((Predicate<String>) s -> COMP_NAME_VALIDATOR.valid(s) || StringUtils.isBlank(s)))
                .setApplyValidator(InputValidator.of((Predicate<String>) COMP_NAME_VALIDATOR::valid))
                .setConfirmEntityKiller(false)
                .setKeyboardTask(ShowKeyboardTask.stringTask(KeyboardLayout.ENG));

        // Without administrator rights the name cannot be edited, and its description shows the
        // current name plus a notice.
        if (StartFileUtils.isNotAsAdministratorRunning())
        {
            hostname.setEnabled(false);
            hostname.setDescription(NativeUtils.getInstance().getHostName() + "\n" + V.L("Common.Alert.NonAdminMode"));
        }

        // Map insertion order fixes the order of the IP fields on the page.
        properties.put(NetPropertyType.IP_ADDRESS, createIpSetting(V.L("Settings.Network.IPAddress")));

        IpAddressSettingsItem ipSetting = createIpSetting(V.L("Settings.Network.SubnetMask"), NetPropertyType.SUBNET_MASK);
        ipSetting.getApplyValidator().and(this::validateMask, V.L("Settings.Network.ErrorSubnetMask"));
        properties.put(NetPropertyType.SUBNET_MASK, ipSetting);

        properties.put(NetPropertyType.GATEWAY_IP_ADDRESS, createIpSetting(V.L("Settings.Network.Gateway"), NetPropertyType.GATEWAY_IP_ADDRESS));
        properties.put(NetPropertyType.PRIMARY_DNS, createIpSetting(V.L("Settings.Network.PrimaryDNS"), NetPropertyType.PRIMARY_DNS));
        properties.put(NetPropertyType.SECONDARY_DNS, createIpSetting(V.L("Settings.Network.SecondaryDNS"), NetPropertyType.SECONDARY_DNS));

		externalIp = new BaseSettingsItem<>(V.L("Settings.Network.ExternalIPAddress"), NativeUtils.getInstance().getExternalIp(V.L("Settings.Network.ExternalIPNotGet")));
    }

    public static void onRename(String newName)
    {
		// Read once so that a failed rename can restore it from the error dialog's action.
		String cur = NativeUtils.getInstance().getHostName();

		// Applying the unchanged name does nothing.
		if (StringUtils.equals(newName, cur))
			return;

        try
        {
			dialogManager.showSpinner(V.L("Common.WaitPlease"));
			NativeUtils.getInstance().setHostName(newName);
            // On success the dialog offers an immediate restart; its other action adds a temporary
            // need-restart status instead.
            dialogManager.showDialog(DialogsCommons.successRestartNeeded(V.L("Settings.Network.HostNameSuccessChanged"),
														  V.L("Common.Buttons.Restart"),
														  () -> shutdownScenario.restartNow(ExitReason.SETTINGS_CHANGED),
														  () -> statusManager.addTemporaryStatus(InfoStatusItem.NEED_RESTART)));
        }
        catch (Exception e)
        {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"),
													  e.getMessage(),
													  () -> hostname.setDescription(cur)));
		}
    }

    private boolean validateMask(String mask)
    {
        // An empty mask passes this check.
        if (StringUtils.isEmpty(mask))
            return true;

        String[] split = mask.split("\\.");

        long number = IntStream.range(0, split.length)
                .mapToLong(i -> Long.parseLong(split[split.length - i - 1]) << (i * 8))
                .sum();
        // The inversion keeps only the bits the segment count covers, 32 for four parts, so the
        // higher bits of the long do not spoil the check.
        long invert = ~number & ((1L << (split.length * 8)) - 1L);
        long check = invert + 1L;

        return (check & invert) == 0L; //проверка на то, что invert не имеет битов с разных концов
    }

    private IpAddressSettingsItem createIpSetting(String name)
    {
        return createIpSetting(name, NetPropertyType.IP_ADDRESS);
    }

    private IpAddressSettingsItem createIpSetting(String name, NetPropertyType netType)
    {
        IpAddressSettingsItem ipSetting = new IpAddressSettingsItem(name, "", v -> consumer.accept(v, netType));
        // The binding keeps the field editable while DHCP is off or develop mode is on, and
        // follows later toggle changes.
        ipSetting.getEnabled().bind(useDHCP.onChangeProperty().not().or(DEVELOP_MODE));
        return ipSetting;
    }

    public List<BaseSettingsItem<?>> getSettings()
    {
        // Builds [useDHCP, hostname, externalIp, IP, mask, gateway, primary DNS, secondary DNS]:
        // hostname and then useDHCP go in front, and externalIp is inserted at index 2 after them.
        List<BaseSettingsItem<?>> list = new ArrayList<>(properties.values());
        list.add(0, hostname);
        list.add(0, useDHCP);
        list.add(2, externalIp);
        return list;
    }

    public void updateParams(Map<NetPropertyType, String> params)
    {
        // A type missing from params sets that field's description to null.
        properties.forEach((type, ipAddressSettingsItem) -> ipAddressSettingsItem.setDescription(params.get(type)));
    }

    public void refreshParams(boolean isDhcpServiceEnabled, Map<NetPropertyType, String> params)
    {
        updateParams(params);
        // Besides the addresses, the toggle and host name are reread so all three show the
        // system's current state.
        useDHCP.set(isDhcpServiceEnabled);
        hostname.setDescription(NativeUtils.getInstance().getHostName());
    }

    public IpAddressSettingsItem getProperty(NetPropertyType type)
    {
        return properties.get(type);
    }

    public static void setDialogManager(DialogManager dialogManager)
    {
        NetworkSettingsTemplate.dialogManager = dialogManager;
    }

    public static void setStatusManager(StatusManager statusManager)
    {
        NetworkSettingsTemplate.statusManager = statusManager;
    }

    public static void setShutdownScenario(ShutdownScenario shutdownScenario)
    {
        NetworkSettingsTemplate.shutdownScenario = shutdownScenario;
    }
}
