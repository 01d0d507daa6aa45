/*
 * Builds the same three-row letter layout plus a space key as the other keyboards, with a smaller
 * step and lower row heights, storing key-centre points.
 */
package ru.cynelin.robot.client.keyboard;

import java.awt.Point;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MicroKeyboard extends Keyboard {

    public MicroKeyboard() {
        // Шаг между клавишами = 83,75 = 67 / 0,8, точки ввода — середины клавиш
        int step = Long.valueOf( Math.round( 83.75 ) ).intValue();
        keys.clear();

        AtomicInteger x = new AtomicInteger(step / 2);
        int row1 = 370;
        // Each point comes from x.getAndAdd in the sequential stream's encounter order, so the
        // points follow the string; a repeated letter would make toMap throw.
        keys.putAll("йцукенгшщзхъ".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row1)))
        );

        x.set(step / 2);
        int row2 = 450;
        keys.putAll("фывапролджэё".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row2)))
        );

        // Третий ряд смещён вправо на 40,938 и полторы клавиши
        x.set(Long.valueOf(Math.round(40.938 + step + (step >> 1))).intValue());
        int row3 = 530;
        keys.putAll("ячсмитьбю".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row3)))
        );

        int row4 = 600;
        keys.put(' ', new Point( 330, row4 ));
    }

}
