/*
 * Presents the text lines of a daily bank log as a fiscal document. Lines are stored in slip, and
 * getRows turns them into printable rows in the same order.
 */
package ru.vallera.pos.bank.datastruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Text;

public class DailyLogData extends FiscalDocument {

    /**
     * Starts as an empty list, so toString and getRows work before setSlip is called. After
     * setSlip(null), both throw NullPointerException.
     */
    private List<String> slip = new ArrayList<String>();

    @Override
    public String toString() {
	StringBuilder result = new StringBuilder();
	result.append(this.getClass().getSimpleName() + "\n");
	for (String row : slip) {
	    result.append(row + "\n");
	}

	return result.toString();
    }

    public List<String> getSlip() {
        return slip;
    }

    public void setSlip(List<String> slip) {
        this.slip = slip;
    }

    /**
     * Builds a new list on every call, with one Text row per slip line in order. An empty slip
     * gives an empty list.
     */
    public List<Row> getRows() {

        ArrayList<Row> rows = new ArrayList<Row>();

        for (String row : slip){
             rows.add(new Text(row));
        }
        
        return rows;
    }
    
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm");

    
       
        private Map<String, Object> dataMap = null;
	@Override
	public HashMap<String, Object> getMap() {
            if (dataMap == null){
                dataMap = new HashMap<String, Object>();

            }
            return map;
	}
    
}
