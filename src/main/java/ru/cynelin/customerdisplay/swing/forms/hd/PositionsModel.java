/*
 * Read-only table model that shows a list of check positions in four text columns: name, quantity,
 * final price and sum. setData swaps in a new list by reference and tells listeners to reload all
 * rows.
 */
package ru.cynelin.customerdisplay.swing.forms.hd;

import java.util.Collections;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.utils.BigDecimalConverter;

public class PositionsModel extends DefaultTableModel {

    private static final long serialVersionUID = 6405389558850180602L;
    /**
     * Until setData is called the table is empty, and calling setData with null also gives zero
     * rows. While the superclass constructor runs, this initializer has not run yet and the field
     * is still null, which the null checks cover.
     */
    private List<PositionEntity> positions = Collections.emptyList();

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public int getRowCount() {
        return positions != null ? positions.size() : 0;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Rows past the end of the list, and any column beyond 3, give an empty string instead of
        // an error.
        if (positions != null && !positions.isEmpty() && rowIndex <= positions.size() - 1) {
            PositionEntity position = positions.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return position.getName();
                case 1:
                    // Quantity uses the scale stored on the position, while the price and sum
                    // below always use two decimals.
                    return BigDecimalConverter.toString(position.getQntyBigDecimal(), position.getScale());
                case 2:
                    return BigDecimalConverter.toString(position.getPriceEndBigDecimal(), 2, true);
                case 3:
                    return BigDecimalConverter.toString(position.getSumBigDecimal(), 2, true);
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    public void setData(List<PositionEntity> positions) {
        this.positions = positions;
        this.fireTableDataChanged();
    }
}
