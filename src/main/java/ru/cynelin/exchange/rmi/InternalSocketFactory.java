/*
 * RMI client socket factory that retries connecting for up to one minute and remembers a failure,
 * so later createSocket calls fail at once until resetException clears it. Server sockets are
 * plain ServerSocket instances on the given port.
 */
package ru.cynelin.exchange.rmi;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.rmi.server.RMISocketFactory;
import java.time.Duration;

import org.apache.http.conn.ConnectTimeoutException;

import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class InternalSocketFactory extends RMISocketFactory {

	/**
	 * Sticky failure: once set, every createSocket call rethrows this same exception.
	 */
	private IOException exception;
	
	public void resetException() {
		exception = null;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		if (exception != null) {
			throw exception;
		}

		Timer t = Timer.of(Duration.ofMinutes(1));
		while (t.isNotExpired()) {
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), 10000);
				return socket;
			} catch (ConnectTimeoutException | SocketTimeoutException e) {
				exception = e;
				throw e;
			} catch (IOException e) {
				ThreadUtils.sleep(1000);
			}
		}
		exception = new IOException(String.format("Kabinet UTM Service hasn't answer on RMI(%s:%d) in %s", host, port, t.getElapsedTimeAsString()));
		throw exception;
	}

	@Override
	public ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port);
	}
}
