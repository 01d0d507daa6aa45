package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.InventoryOperationType;

/**
 * Cash deposit or withdrawal document. Amounts are in kopecks, as the field comments say.
 */
public class Money extends FiscalDocument {

	private InventoryOperationType operationType;

	/*
     * Флаг используется для указания на то что документ влечет за
     * собой закрытие смены
     * */
    public boolean closeShift = false;

	// Номер документа
	private long checkNumber;
	// Текущая валюта
	private String currentCurrency;
	// Базовая валюта
	private String baseCurrency;
	// Курс валюты
	private Long course = null;
	// Вложение купюр
	private List<BankNote> bankNotes = new ArrayList<BankNote>();
	// Сумма монет
	private Long sumCoins = null;
	// Сумма по лотку на момент открытия смены
	private Long openShiftSum = null;
	// Сумма операции по лотку на момент до проведения очередной операции
	private Long beforeCashOperationSum = null;
	//Номер кассы
	private long posId;
	//Внесение-изъятие, связанное с проведением инвентаризации
	private boolean inventoryDocument = false;

    public InventoryOperationType getOperationType() {
        return operationType;
    }

	public boolean isInventoryDocument() {
		return inventoryDocument;
	}

	public void setInventoryDocument(boolean inventoryDocument) {
		this.inventoryDocument = inventoryDocument;
	}

    public void setOperationType(InventoryOperationType operationType) {
        this.operationType = operationType;
    }

    public long getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(long checkNumber) {
		this.checkNumber = checkNumber;
	}

    /**
	 * @return список купюр
	 */
	public List<BankNote> getBankNotes() {
		return bankNotes;
	}

	/**
	 * 
	 * @param bankNotes список купюр
	 */
	public void setBankNotes(List<BankNote> bankNotes) {
		this.bankNotes = bankNotes;
	}

	/**
	 * @return текущая валюта
	 */
	public String getCurrentCurrency() {
		return currentCurrency;
	}

	/**
	 * 
	 * @param currentCurrency текущая валюта
	 */
	public void setCurrentCurrency(String currentCurrency) {
		this.currentCurrency = currentCurrency;
	}

	/**
	 * @return базовая валюта
	 */
	public String getBaseCurrency() {
		return baseCurrency;
	}

	/**
	 * 
	 * @param baseCurrency базовая валюта
	 */
	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	/**
	 * @return курс валюты
	 */
	public Long getCourse() {
		return course;
	}

	/**
	 * 
	 * @param course курс валюты
	 */
	public void setCourse(Long course) {
		this.course = course;
	}

	/**
	 * @return сумма монет
	 */
	public Long getSumCoins() {
		return sumCoins;
	}

	/**
	 * 
	 * @param sumCoins сумма монет
	 */
	public void setSumCoins(Long sumCoins) {
		this.sumCoins = sumCoins;
	}

	/**
	 * 
	 * @param openShiftSum Сумма открытия смены в копейках
	 */
	public void setOpenShiftSum(Long openShiftSum) {
		this.openShiftSum = openShiftSum;
	}

	/**
	 * 
	 * @return Сумма в кассе на момент открытия смены в копейках
	 */
	public Long getOpenShiftSum() {
		return openShiftSum;
	}

	/**
     * 
     * @param beforeCashOperationSum Сумма наличных в кассе до текущей операции
     */
    public void setBeforeCashOperationSum(Long beforeCashOperationSum) {
        this.beforeCashOperationSum = beforeCashOperationSum;
    }

    /**
     * @return Сумма наличных в кассе до текущей операции
     */
    public Long getBeforeCashOperationSum() {
        return beforeCashOperationSum;
    }

    /**
     * @param posId Номер кассы для которой делается внесение
     */
	public void setPosId(long posId) {
		this.posId = posId;
    }

    /**
     * @return Номер кассы для которой делается внесение
     */
	public long getPosId() {
		return posId;
	}
	
	/**
	 * Получить общую сумму лотка после проведения операции
	 * c учетом рассчитанной ранее по курсу 
	 * @return сумма лотка
	 */
	public long getCashSum() {
	    // beforeCashOperationSum must be set, since a null unboxes to NullPointerException. This
	    // also calls getValue, which can update bank notes.
	    return (getBeforeCashOperationSum() + getValue());
	}
	
	/**
	 * Получить сумму внесения в копейках с учетом рассчитанной ранее по курсу
	 */
	public long getValue() {
	    // Sums value times count over all bank notes, adds the coins, then multiplies by course /
	    // 100000. Example: notes 2×5000 plus 300 in coins, with no course, give 10300. An empty
	    // list with no coins gives 0.
	    long sum = 0;	    
	    for (BankNote bn: getBankNotes()) {
            long value = bn.getValue();
            // A note with no count is counted once, and the note itself is set to 1. So this
            // getter changes its inputs.
            if (bn.getCount() == null) {
                bn.setCount(1L);
            }
            long quant = bn.getCount();
            sum += value * quant;
        }
	    if(getSumCoins()!=null){
			sum += getSumCoins();
		}
        if (getCourse() != null) {
            // Multiplied before dividing, so the fraction is kept: course 7550000 means 75.5,
            // and a sum of 1000 gives 75500.
            sum = sum * getCourse() / 100000L;
        }        
        return sum;	    
	}
}
