/*
 * Drives a serial text display: setPort resolves the port name, open applies the config's line
 * settings and opens the port, executeCommand encodes text and writes it while the state is OPEN,
 * and close shuts the port. On non-Windows systems a /dev/ path routes all I/O through an
 * observable adapter that wraps the plain one and reports device availability back through update.
 * update is the only place that sets OPEN. setPort must run before open, because open fails when
 * no port is set.
 */
package ru.vallera.pos.customerdisplay.kraftway.cdk3100.viki;

import java.io.IOException;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.customerdisplay.LineDisplayConfig;
import ru.vallera.pos.customerdisplay.PluginState;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.customerdisplay.plugin.TextCustomerDisplay;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.vallera.pos.utils.PortAdapter;
import ru.vallera.pos.utils.SerialPortAdapter;
import ru.vallera.pos.utils.SerialPortAdapterObservable;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.services.commandline.CommandLine;

public class CustomerDisplayKraftwayCDK3100 extends TextCustomerDisplay implements Observer
{
	private static final Logger log = LoggerFactory.getLogger(CustomerDisplayKraftwayCDK3100.class);

	// Скрипт PowerShell, который выполним, чтобы узнать настоящее имя порта (COM#), если заданного порта нет среди доступных
	private static final String DETECT_PORT =
			"Get-CimInstance -ClassName CIM_LogicalDevice | \n" +
			"Where-Object { ($_.DeviceID -like '*VID_03EB*' -or $_.DeviceID -like '*VID_0416*') -and $_.Name -like '*(COM*)*' } | \n" +
			"ForEach-Object { \"Name=$($_.Name)\" }";

	// То же через WMIC, если система его поддерживает
	private static final String DETECT_PORT_WMIC =
			"wmic Path CIM_LogicalDevice where \"(DeviceID like '%VID_03EB%' or " +
					"DeviceID like '%VID_0416%') and Name like '%(COM%)%'\" get Name /value";


	/**
	 * Always receives the port and line settings; the observable adapter, when present, wraps this
	 * instance.
	 */
	private final SerialPortAdapter serialPortAdapter = new SerialPortAdapter();
	/**
	 * Stays null until setPort sees a /dev/ path; once set, getAvailableAdapter returns it for
	 * every read of the port, write, open and close.
	 */
	private SerialPortAdapterObservable serialPortAdapterObservable;
	private final LineDisplayConfig config;
	/**
	 * Starts CLOSED and is changed only by update and close.
	 */
	private PluginState connectionState = PluginState.CLOSED;

	public CustomerDisplayKraftwayCDK3100()
	{
		config = new LineDisplayConfig();
	}

	public String getPluginName()
	{
		return "kraftway_cdk3100";
	}

	public String getPluginTitle()
	{
		return "Kraftway CDK-3100W";
	}

	public LineDisplayConfig getConfig()
	{
		return config;
	}

	public void executeCommand(String line)
	{
		// In any other state the text is dropped without a log entry.
		if (connectionState == PluginState.OPEN)
		{
			try
			{
				byte[] buffer;
				// A blank encoding falls back to the platform default charset; an unknown name
				// throws UnsupportedEncodingException, an IOException, so it is logged and nothing
				// is written.
				if (StringUtils.isNotBlank(config.getEncoding()))
					buffer = line.getBytes(config.getEncoding());
				else
					buffer = line.getBytes();

				// The logged bytes use the default charset and can differ from the buffer actually
				// written.
				log.debug("executeCommand: " + line + " " + Arrays.toString(line.getBytes()));
				getAvailableAdapter().write(buffer);
			}
			catch (IOException e)
			{
				log.error(e.getMessage());
			}
		}
	}

	public PluginState getState()
	{
		return connectionState;
	}

	public void setPort(String port)
	{
		String resultPort = port;
		try
		{
			// Outside Windows, a port not starting with /dev/ is passed on unchanged; each /dev/
			// call builds a new observable adapter and registers this object on it.
			if (!SystemUtils.IS_OS_WINDOWS)
			{
				// Для путей /dev/ работаем через наблюдаемый адаптер, который сообщает о доступности устройства
				if (StringUtils.startsWith(port, "/dev/"))
				{
					resultPort = port;
					serialPortAdapterObservable = new SerialPortAdapterObservable(serialPortAdapter);
					serialPortAdapterObservable.addObserver(this);
					serialPortAdapterObservable.setSettingsPortID(port);
				}
			}
			else if (!SerialPortBridge.getAvailablePorts(Constants.CUSTOMER_DISPLAY).contains(port))
			{
				CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
				// Returning here skips setting the port, so the adapter keeps its previous port,
				// or null, which makes open fail.
				if (commandLine == null)
					return;
				// Example: an output line "Name=USB Serial Device (COM5)" yields "COM5"; if no
				// line contains "(COM", the given port is kept.
				resultPort = (commandLine.isWMICCompatible()
						? commandLine.execCommand(DETECT_PORT_WMIC, 10_000L)
						: commandLine.execPowerShellCommand(DETECT_PORT, 10_000L))
						.stream()
						.filter(s -> StringUtils.containsIgnoreCase(s, "(COM"))
						.map(s -> StringUtils.substringBetween(s, "(", ")"))
						.findFirst()
						.orElse(port);
			}
		}
		catch (Exception e)
		{
			// Any failure here still falls through and sets the port as computed so far.
			log.warn("Unable to get real port by symlink " + port, e);
		}
		serialPortAdapter.setPort(resultPort);
	}

	public void open()
	{
		try
		{
			if (serialPortAdapter.getPort() == null)
			{
				throw new CustomerDisplayPluginException("Can't detect port");
			}

			serialPortAdapter.setBaudRate(config.getBaudRate());
			serialPortAdapter.setDataBits(config.getDataBits());
			serialPortAdapter.setStopBits(config.getStopBits());
			serialPortAdapter.setParity(config.getParity());

			try
			{
				getAvailableAdapter().openPort();
			}
			catch (Exception e)
			{
				throw new CustomerDisplayPluginException(e.getMessage());
			}

			// Called directly with a Boolean argument, so a successful open goes through the same
			// path as an availability notice.
			update(null, true);
		}
		catch (CustomerDisplayPluginException e)
		{
			log.error("Can't open {}. {}.Message is «{}»",
					getClass().getSimpleName(),
					e.getClass().getSimpleName(),
					e.getMessage());
			// Failures only log and leave the state CLOSED; callers get no exception.
			update(null, false);
		}
	}

	private PortAdapter getAvailableAdapter()
	{
		return serialPortAdapterObservable == null ? serialPortAdapter : serialPortAdapterObservable;
	}

	public void close()
	{
		getAvailableAdapter().close();
		connectionState = PluginState.CLOSED;
	}

	@Override
	public void update(Observable o, Object arg)
	{
		// The argument must be a non-null Boolean, or the cast and unboxing throw.
		boolean isDeviceAvailable = (Boolean) arg;
		if (isDeviceAvailable)
		{
			// Marking runs asynchronously, so the state becomes OPEN before the port is registered
			// as used.
			CoreExecutor.runAsync(() ->
					SerialPortBridge.markPortAsUsed(getAvailableAdapter().getPort(),
							Constants.CUSTOMER_DISPLAY,
							"kraftway_cdk3100"),
					getClass());
			connectionState = PluginState.OPEN;
		}
		else
			connectionState = PluginState.CLOSED;
	}
}
