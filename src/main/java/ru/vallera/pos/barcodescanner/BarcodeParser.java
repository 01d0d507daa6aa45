package ru.vallera.pos.barcodescanner;

import java.util.List;

/**
 * Интерфейс парсинга считанного сканером штрих-кода
 * 
 * 
 */
public interface BarcodeParser {
	/**
	 * Функция, разбирающая префикс,суффикс штрихкода
	 * @param barcodeLine Значение, считанное со сканера
	 * @return возвращает Setting-настройки (префикс,суффикс,состояние)
	 */

	Setting parseBarcodePrototype (String barcodeLine);

    /**
     * Prefix and suffix hold character codes; the lists are stored as given, so later changes by
     * the caller show here.
     */
    class Setting{
    	private List<Integer> parsedBarcodePrefix;//распаршеный префикс
    	private List<Integer> parsedBarcodeSuffix;//распаршеный суффикс
    	private String portName = null; // COM7 например

		/**
		 * 
		 * Конструктор
		 * 
		 * @param prefix
		 * @param suffix
		 */
		public Setting(List<Integer> prefix, List<Integer> suffix)
		{
			this.parsedBarcodePrefix = prefix;
			this.parsedBarcodeSuffix = suffix;
		}
		
		/**
		 * Leaves both lists null; the add methods then throw until the setters supply lists.
		 */
		public Setting(){
		}
		
		/**
		 * 
		 * @param prefixSymbol - добавить в префикс (как значение ASCII)
		 */
		public void addPrefixSymbol(int prefixSymbol) {
			parsedBarcodePrefix.add(prefixSymbol);
		}
		
		/**
		 * 
		 * @param suffixSymbol - добавить в суффикс (как значение ASCII)
		 */

		public void addSuffixSymbol(int suffixSymbol) {
			parsedBarcodeSuffix.add(suffixSymbol);
		}
		
		public void setParsedBarcodePrefix(List<Integer> parsedBarcodePrefix) {
			this.parsedBarcodePrefix = parsedBarcodePrefix;
		}
		
		public List<Integer> getParsedBarcodePrefix() {
			return parsedBarcodePrefix;
		}
		
		public void setParsedBarcodeSuffix(List<Integer> parsedBarcodeSuffix) {
			this.parsedBarcodeSuffix = parsedBarcodeSuffix;
		}
		
		public List<Integer> getParsedBarcodeSuffix() {
			return parsedBarcodeSuffix;
		}

		public void setPortName(String portName) {
			this.portName = portName;
		}

		public String getPortName() {
			return portName;
		}
    }
}
