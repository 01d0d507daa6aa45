/*
 * Builds an Excel workbook of EGAIS stock rests through BaseExcelExport, with one warehouse sheet
 * and one sales-floor sheet, each starting with a header row taken from EXPORT_COLUMNS. Callers
 * add a sheet, then append rows with the matching addRecord overload, whose value order must
 * follow the enum order. The warehouse layout uses all twenty columns. The sales-floor layout
 * drops the two form columns, leaving eighteen. Producer cells stay empty when no producer is
 * given.
 */
package ru.vallera.pos.egais.db.rests;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.xssf.streaming.SXSSFSheet;

import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.egais.rests.SaleroomEntity;
import ru.vallera.pos.egais.rests.WarehouseEntity;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

class RestExcelExport extends BaseExcelExport {
	
	/**
	 * Constant order sets the header order and must match the value order in both addRecord
	 * arrays. Moving a constant without reordering those arrays puts data under the wrong headers.
	 */
	private enum EXPORT_COLUMNS {
		ALC_CODE("Код продукции согласно ЕГАИС", 20),
		FORM1("Справка 1", 17),
		FORM2("Справка 2", 17),
		QUANTITY("Количество"),
		UNIT_TYPE("Типы упаковки", 15),
		PRODUCT_TYPE("Тип продукции"),
		FULL_NAME("Наименование продукции полное", 75),
		SHORT_NAME("Наименование продукции краткое", 35),
		ALC_VOLUME("Содержание этилового спирта, %"),
		CAPACITY("Емкость упаковки продукции согласно ЕГАИС"),
		PRODUCT_V_CODE("Код вида продукции"),
		PRODUCER_REG_ID("Код организации производителя", 16),
		PRODUCER_TYPE("Тип организации производителя", 23),
		PRODUCER_INN("ИНН производителя", 12),
		PRODUCER_KPP("КПП производителя", 10),
		PRODUCER_FULL_NAME("Наименование организации производителя полное", 75),
		PRODUCER_SHORT_NAME("Наименование организации производителя краткое", 35),
		PRODUCER_COUNTRY("Код страны производителя"),
		PRODUCER_REGION("Код региона производителя"),
		PRODUCER_ADDRESS("Адрес производителя", 75);

        private final String name;
        private final String description;
        private final int width;

        /**
         * No constant passes a description, so every header gets a null description.
         */
        EXPORT_COLUMNS(String name, int width) {
            this(name, null, width);
        }

        /**
         * Columns declared without a width, such as QUANTITY, pass width 0 to HeaderData.
         */
        EXPORT_COLUMNS(String name) {
            this(name, null, 0);
        }

        EXPORT_COLUMNS(String name, String description, int width) {
            this.name = name;
            this.description = description;
            this.width = width;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getWidth() {
            return width;
        }
		
		/**
		 * True for every column except FORM1 and FORM2, the two that addSaleroomSheet filters out.
		 */
		public boolean isSalesroomColumns() {
			return this != FORM1 && this != FORM2;
		}
	}

	RestExcelExport(String creator, Path defaultPath) {
		super(creator, defaultPath);
		clearSheets();
	}

	public void addWarehouseSheet() {
        SXSSFSheet sheet = createAndSetCurrentSheet("Склад");
		List<HeaderData> headers = Stream.of(EXPORT_COLUMNS.values())
			.map(i -> new HeaderData(i.getName(), i.getDescription(), i.getWidth()))
			.collect(Collectors.toList());
		createHeader(sheet, headers);

        // The pattern shows three decimals and puts negatives in red, so -2.5 appears as -2.500.
        // It is set after the header row is written.
        setDoubleFormat("0.000;[Red]-0.000");
	}
	
	public void addSaleroomSheet() {
        SXSSFSheet sheet = createAndSetCurrentSheet("Торговый зал");
		List<HeaderData> headers = Stream.of(EXPORT_COLUMNS.values())
			.filter(EXPORT_COLUMNS::isSalesroomColumns)
			.map(i -> new HeaderData(i.getName(), i.getDescription(), i.getWidth()))
			.collect(Collectors.toList());
		createHeader(sheet, headers);

        setDoubleFormat("0.000;[Red]-0.000");
	}

	/**
	 * The twenty values follow all EXPORT_COLUMNS in order, so this row fits a sheet from
	 * addWarehouseSheet. A null producer leaves the last nine cells empty.
	 */
	public void addRecord(WarehouseEntity warehouseEntity, ProducerEntity producer) {
		addRow(new Object[]{
			warehouseEntity.getAlcCode(),
			warehouseEntity.getInformF1RegId(),
			warehouseEntity.getInformF2RegId(),
			warehouseEntity.getQuantity(),
			warehouseEntity.getUnitTypeDescription(),
			warehouseEntity.getProductType(),
			warehouseEntity.getFullName(),
			warehouseEntity.getShortName(),
			warehouseEntity.getAlcVolume(),
			warehouseEntity.getCapacity(),
			warehouseEntity.getProductVCode(),
			producer == null ? null : producer.getClientRegId(),
			producer == null ? null : producer.getTypeDescription(),
			producer == null ? null : producer.getInn(),
			producer == null ? null : producer.getKpp(),
			producer == null ? null : producer.getFullName(),
			producer == null ? null : producer.getShortName(),
			producer == null ? null : producer.getCountry(),
			producer == null ? null : producer.getRegionCode(),
			producer == null ? null : producer.getAddress()
		});
	}

	/**
	 * Same as the warehouse overload minus both form values, giving eighteen values that line up
	 * with the filtered sales-floor header.
	 */
	public void addRecord(SaleroomEntity saleroomEntity, ProducerEntity producer) {
		addRow(new Object[]{
			saleroomEntity.getAlcCode(),
			saleroomEntity.getQuantity(),
			saleroomEntity.getUnitTypeDescription(),
			saleroomEntity.getProductType(),
			saleroomEntity.getFullName(),
			saleroomEntity.getShortName(),
			saleroomEntity.getAlcVolume(),
			saleroomEntity.getCapacity(),
			saleroomEntity.getProductVCode(),
			producer == null ? null : producer.getClientRegId(),
			producer == null ? null : producer.getTypeDescription(),
			producer == null ? null : producer.getInn(),
			producer == null ? null : producer.getKpp(),
			producer == null ? null : producer.getFullName(),
			producer == null ? null : producer.getShortName(),
			producer == null ? null : producer.getCountry(),
			producer == null ? null : producer.getRegionCode(),
			producer == null ? null : producer.getAddress()
		});
	}

}
