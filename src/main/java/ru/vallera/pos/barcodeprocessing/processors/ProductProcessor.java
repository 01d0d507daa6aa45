/*
 * Base for barcode-to-product processors. Subclasses supply the mask handling and the lookup
 * itself, while searchProduct forwards to the tech-process service given through setTechProcess.
 * The static helpers check EAN-13, EAN-8 and UPC-12 codes by length, digit content and a weighted
 * checksum that includes the check digit.
 */
package ru.vallera.pos.barcodeprocessing.processors;

import java.util.Map;

import ru.vallera.pos.catalog.MaskConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.techprocess.TechProcessServiceAsync;

public abstract class ProductProcessor {
	/**
	 * Stays null until setTechProcess runs, so searchProduct must not be called before it.
	 */
	private TechProcessServiceAsync techProcess = null;

	/**
	 * Функция поиска продукта
	 * 
	 * @param barcode
	 *            номер штрих кода
	 * @return найденный продукт
	 */
	public ProductEntity searchProduct(String barcode) throws Exception {
		return techProcess.searchProduct(barcode);
	}

	/**
	 * Сеттер интерфейса работы с технологическим процессом
	 * 
	 * @param techProcess
	 *            технологический процесс
	 */
	public void setTechProcess(TechProcessServiceAsync techProcess) {
		this.techProcess = techProcess;
	}
	
	abstract public void setMaskConfigs(Map<String, MaskConfig> maskConfigs);
	
	abstract public ProductEntity getProductByBarcode(String barcode, String mask) throws Exception;
	
	abstract public String[] getMasks();
	
	abstract public int getMasksCount();
	
	abstract public int getMaskBarcodeLength(String mask);
	
	/**
	 * Проверка 13-тизначного штрих-кода
	 * 
	 * @param barcode
	 * @return
	 */
	public static boolean isEAN13correct(String barcode) {
		return checkBarcode(barcode, 13);
	}

	/**
	 * Проверка 8-тизначного штрих-кода
	 * 
	 * @param barcode
	 * @return
	 */
	public static boolean isEAN8correct(String barcode) {
		return checkBarcode(barcode, 8);
	}
	
	/**
	 * Проверка 12-тизначного штрих-кода
	 * 
	 * @param barcode
	 * @return
	 */
	public static boolean isUPC12correct(String barcode) {
		return checkBarcode(barcode, 12);
	}

	private static boolean checkBarcode(String barcode, int length) {
		if (barcode != null) {
			if (barcode.length() == length) {
				try {
					// Rejects non-numeric strings before calcCSum parses each character as a
					// digit.
					Long.parseLong(barcode);
				} catch (NumberFormatException nfe) {
					return false;
				}

				int csum = calcCSum(barcode, length);

				// The code is valid when the weighted sum, check digit included, is a multiple of
				// 10.
				return csum % 10 == 0;
			}
		}

		return false;
	}
	
	protected static int calcCSum(String barcode, int length) {
		int dx = 1;
		// Weights alternate 1, 3 from the first digit for EAN-13 and 3, 1 for EAN-8 and UPC-12,
		// e.g. 12345670 gives 3+2+9+4+15+6+21+0 = 60, which passes.
		if (length == 13) {
			dx = 1;
		} else if (length == 8 || length == 12) {
			dx = 3;
		}
		int csum = 0;
		for (int i = 0; i < barcode.length(); i++) {
			csum += Integer.parseInt(barcode.substring(i, i + 1)) * dx;
			dx = dx == 3 ? 1 : 3;
		}

		return csum;
	}
}
