/*
 * Maps Cyrillic letters and the space to key-centre points for a keyboard with a whole-number step
 * of 107, using the same three rows plus a space key.
 */
package ru.cynelin.robot.client.keyboard;

import java.awt.Point;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Mini10Keyboard extends Keyboard {

    public Mini10Keyboard() {
        // Шаг между клавишами 107, точки ввода — середины клавиш
        int step = 107;
        keys.clear();

        // Integer division puts the first centre at 53, and row one ends at 53 + 11 * 107 = 1230.
        AtomicInteger x = new AtomicInteger(step / 2);
        int row1 = 460;
        keys.putAll("йцукенгшщзхъ".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row1)))
        );

        x.set(step / 2);
        int row2 = 580;
        keys.putAll("фывапролджэё".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row2)))
        );

        // Третий ряд смещён вправо на 50 и полторы клавиши
        x.set(Long.valueOf(Math.round(50 + step + (step >> 1))).intValue());
        int row3 = 690;
        keys.putAll("ячсмитьбю".chars()
                .mapToObj(code -> (char) code)
                .collect(Collectors.toMap(Function.identity(), ch -> new Point(x.getAndAdd(step), row3)))
        );

        int row4 = 790;
        keys.put(' ', new Point( 740, row4 ));
    }
}
