package ru.vallera.viki.gwt.server.rpc.callbacks;

/**
 * Holds no state, so one shared instance can serve every RPC call that returns Void.
 */
public class VoidAsyncCallback extends BaseAsyncCallback<Void> {

	@Override
	public void onSuccess(Void result) {
		/*
		 * Вызов RPC-сервисов, которые ничего не возвращают, не нуждается в обработке
		 * результата.
		 */
	}

	private VoidAsyncCallback() {
	// приватный конструктор для singleton
	}

	private static VoidAsyncCallback instance;

	/**
	 * Created on first use; every later call returns that same instance.
	 */
	public static VoidAsyncCallback getInstance() {
		if (instance == null) {
			instance = new VoidAsyncCallback();
		}
		return instance;
	}

}
