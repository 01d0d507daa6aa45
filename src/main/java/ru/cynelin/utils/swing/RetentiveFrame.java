package ru.cynelin.utils.swing;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Окно, которое запоминает своё положение и размер (и параметры наследника) в файле свойств.
 * Без указанного файла используется "<имя класса>.properties" в рабочем каталоге.
 * Параметры сохраняются при закрытии окна.
 */
public class RetentiveFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(RetentiveFrame.class);

    private final Path config;
    private final Properties properties = new Properties();

    public RetentiveFrame(Path config) {
        this.config = config != null ? config : Paths.get(getClass().getSimpleName() + ".properties");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                saveParameters();
            }
        });
    }

    protected Properties getProperties() {
        return properties;
    }

    /**
     * Размер окна, если он ещё не сохранён.
     */
    protected Dimension getDefaultDimension() {
        return new Dimension(640, 480);
    }

    /**
     * Читает файл свойств (если он есть) и восстанавливает положение и размер окна.
     */
    protected void loadParameters() {
        if (Files.isRegularFile(config)) {
            try (InputStream in = Files.newInputStream(config)) {
                properties.load(in);
            } catch (IOException e) {
                LOG.warn("Can't read {}: {}", config, e.getMessage());
            }
        }
        Dimension def = getDefaultDimension();
        String width = properties.getProperty("width");
        String height = properties.getProperty("height");
        String x = properties.getProperty("x");
        String y = properties.getProperty("y");
        if (width != null && height != null && x != null && y != null) {
            setBounds(new Rectangle(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(width), Integer.parseInt(height)));
        } else {
            setSize(def);
            setLocationRelativeTo(null);
        }
    }

    /**
     * Записывает положение и размер окна вместе с остальными свойствами в файл.
     */
    protected void saveParameters() {
        Rectangle bounds = getBounds();
        properties.setProperty("x", String.valueOf(bounds.x));
        properties.setProperty("y", String.valueOf(bounds.y));
        properties.setProperty("width", String.valueOf(bounds.width));
        properties.setProperty("height", String.valueOf(bounds.height));
        try (OutputStream out = Files.newOutputStream(config)) {
            properties.store(out, null);
        } catch (IOException e) {
            LOG.warn("Can't write {}: {}", config, e.getMessage());
        }
    }
}
