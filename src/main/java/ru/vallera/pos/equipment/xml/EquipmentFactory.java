/*
 * Loads the list of POS modules and their models from an XML file, by default
 * "plugins/register-equipment.xml", into an Equipment tree through JAXB, entirely inside the
 * constructor; getEquipment then just returns that tree. Parsing goes through a StAX reader rather
 * than straight from the stream, so that external entities can be turned off.
 */
package ru.vallera.pos.equipment.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.stream.XMLInputFactory;

/**
 * Загружает информацию об устройствах POS (подключаемых модулях) из XML-файла.
 * 
 * {@link Equipment} 
 * */
@XmlRegistry
public class EquipmentFactory {

    private String fileName ;
    private Marshaller marshallerObj;
    
    private Unmarshaller unmarshaller; 
    private Equipment equipment;
    
    public EquipmentFactory() {
        this("plugins/register-equipment.xml");
    }
    
    public EquipmentFactory(String fileName) {
        this.fileName = fileName;
        FileInputStream in = null;
        try {
            
           JAXBContext contextObj = JAXBContext.newInstance(Equipment.class);

            marshallerObj = contextObj.createMarshaller();
            marshallerObj.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            unmarshaller = contextObj.createUnmarshaller();
            in = new FileInputStream(fileName);
            // внешние сущности XML не разрешаются
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            // With external entities off, entity references in the file are not resolved to
            // outside files or URLs during parsing.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            equipment = (Equipment)unmarshaller.unmarshal(inputFactory.createXMLStreamReader(in));  
            
        } catch (Exception ex) {
            // Failures are only logged at SEVERE: the constructor still returns, and getEquipment
            // then returns null.
            Logger.getLogger(EquipmentFactory.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The stream is closed whether parsing worked or not; a failure to close is logged and
            // otherwise ignored.
            if (in!=null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.getLogger(EquipmentFactory.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
    }

    public Equipment getEquipment() {
        return equipment;
    }
    
}
