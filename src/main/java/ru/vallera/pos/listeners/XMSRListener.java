package ru.vallera.pos.listeners;

/**
 * Слушатель события - информация считана с дорожек магнитной карты
 */
public interface XMSRListener {
	/**
	 * 
	 * @param t1 - информация считанная с первой дорожки
	 * @param t2 - информация считанная со второй дорожки
	 * @param t3 - информация считанная с третьей дорожки
	 * @param t4 - информация считанная с четвертой дорожки
	 */
	public boolean eventMSR(String t1, String t2, String t3, String t4);

}
