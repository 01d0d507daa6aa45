package ru.vallera.pos.techprocess;

/**
 * Lets a running scenario take over scanner and magnetic reader input.
 */
public interface AdditionalInputListener {
	
	/** Вызывается, когда работает сканер штрихкодов или магнитный ридер, в этот момент разрешён только ввод в сценарии */
	public boolean isAdditionalInputAllowed();
	
	/** Передача данные считанные сканером штрих-кодов или магнитным ридером */
	void setAdditionalInput(String data);
	
}
