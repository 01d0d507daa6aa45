package ru.vallera.pos;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 *
 * Класс для генерализации поиска и инициализации плагинов в различных модулях ПО
 * 
 * Этот класс предпологает следующий формат описания плагинов (todo: Нужно завести бизнес-логику
 * и приложить простую настройку чтобы не разливать конфигурации) 
 *
 	<xml
   xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
   xsi:noNamespaceSchemaLocation='serial.xsd'
   id='1'
>
    <property key="provider" value="jpos-provider"/>
    <property key="serviceClass" value="ru.shtrih_m.pos.module.driver.ShtrihService"/>
    <property key="port" value="COM3"/>
    <property key="speed" value="BAUD_9600"/>
</xml>
 * 
 * где в property serviceClass задается класс который будет проинициализирован
 * а key и value - это полиморфный список параметров setValue(key) = value
 * 
 */
public class PluginsLoader<T> {

    public final static Logger LOG = LoggerFactory.getLogger(PluginsLoader.class);
    
    private String configPrefix = "fiscalPrinter";
    private String configSuffix = "-config.xml";

    private String pluginsPath = "config"+File.separator+"plugins"+File.separator;
    private String modulesPath = "config"+File.separator+"modules"+File.separator;
    
    /**
     * Holds bare file names; pluginsPath is prepended when each one is parsed.
     */
    private Set<String> configFiles = new HashSet<String>();
    
    /**
     * Properties of each plugin file, keyed by that file's provider value; the stored maps no
     * longer contain the provider key.
     */
    private Map<String, Map<String, String>> configXmls = new HashMap<String, Map<String, String>>();
    
    private Map<String, T> plugins = new HashMap<String, T>();
    
    private String currentProvider;
    
	private Class pluginConfigClass;
    
    public PluginsLoader(String configPrefix){
    	this(configPrefix, null, "config"+File.separator+"modules"+File.separator, "config"+File.separator+"plugins"+File.separator);
    }

    public PluginsLoader(String configPrefix, Class pluginConfigClass){
    	this(configPrefix, null, "config"+File.separator+"modules"+File.separator, "config"+File.separator+"plugins"+File.separator);
    }
    
    /**
     * Never throws: a missing directory or a parse error is caught by the outer catch and logged,
     * leaving the loader with no providers.
     */
    public PluginsLoader(String configPrefix, Class pluginConfigClass, String modulesConfigsPath, String pluginsConfigsPath){
    	this.pluginConfigClass = pluginConfigClass;
        this.configPrefix = configPrefix;
        modulesPath = modulesConfigsPath;
        pluginsPath = pluginsConfigsPath;
        try{
            File path = new File(pluginsPath);
            if(!path.exists()){
                throw new RuntimeException(String.format("Plugin configs path doesn't exist: %s", path.getAbsolutePath()));
            }
            // File names are matched against configPrefix and configSuffix only, not against
            // configured paths.
            for(String f : path.list()){
                if(f.equals("fiscalPrinter-jpos-config.xml")){
                    continue; // skip provider config
                }
                // For prefix "fiscalPrinter", "fiscalPrinter-atol-config.xml" passes, but
                // "fiscalPrinter-config.xml" (24 = 13 + 11 characters) is rejected.
                if(f.startsWith(configPrefix) && f.endsWith(configSuffix) && f.length()>configPrefix.length()+configSuffix.length()){
                    configFiles.add(f);
                }
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            // внешние DTD и сущности не загружаем
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();

            // The module config is the same name without a middle part, e.g.
            // config/modules/fiscalPrinter-config.xml.
            Document mSrcDoc = db.parse(new File(modulesPath+configPrefix+configSuffix));
            // The root element must be the document's first node; anything before it makes this
            // cast throw.
            Element element = (Element) mSrcDoc.getFirstChild();

            NodeList list = element.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                if (node instanceof Element) {
                    Element child = (Element) node;
                    if (child.getTagName().equals("property")) {
                        //key
                        if(child.getAttribute("key").equals("provider")){
                            // If several provider properties are present, the last one wins.
                            currentProvider = child.getAttribute("value");
                        }
                    }
                }
            }
            
            for (String f : configFiles) {
                // Per-file try: one unreadable plugin file is logged and the rest are still
                // loaded.
                try {
                    Document srcDoc = db.parse(new File(pluginsPath+f));
                    element = (Element) srcDoc.getFirstChild();
                    // Only files whose root is moduleConfig are registered.
                    if(!element.getTagName().equals("moduleConfig")){
                        continue;
                    }
                    loadParams(element);

                } catch (Exception ex) {
                	LOG.error(ex.getMessage(), ex);
                }
            }
            
        }catch (Exception e) {
        	LOG.error(e.getMessage(), e);
        }
    }

        
    private Map<String, String> loadParams(Element element){
    	NodeList list = element.getChildNodes();
    	Map<String, String> map = new HashMap<String, String>();
    	for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node instanceof Element) {
                Element child = (Element) node;
                if (child.getTagName().equals("property")) {
                    //key
                    String key = child.getAttribute("key");
                    // Repeated keys in one file overwrite each other, so the last value is kept.
                    if (key != null) {
                    	map.put(key, child.getAttribute("value"));
                    }
                }
            }
       }		
       // The map is stored before provider is removed; it is the same instance, so the stored copy
       // loses provider too. Two files with the same provider overwrite each other in HashSet
       // order.
       configXmls.put(map.get("provider"), map);
       map.remove("provider");
       return map;
    }
    
    public String getCurrentProvider() {
		return currentProvider;
	}

	public void setCurrentProvider(String currentProvider) {
		this.currentProvider = currentProvider;
	}

	public Set<String> getProviders(){
    	return configXmls.keySet();
    }

	/**
	 * Returns null for a null or empty provider, and also when any step fails, since every
	 * exception is logged here.
	 */
	public T loadPlugin(String provider){
		if(provider==null||provider.length()==0){
			return null;
		}
		T plugin = null;
		try {
			Map<String, String> params = configXmls.get(provider);
			String className = params.get("serviceClass");
			Class serviceClass = Class.forName(className);
			// serviceClass needs a public no-argument constructor.
			plugin = (T) serviceClass.newInstance();
			// A failing setter ends the loop, and the instance created so far is not returned.
			for(Map.Entry<String, String> p : params.entrySet()){
				if(p.getKey().equals("serviceClass")){
					continue;
				}
				setParam(plugin, p.getKey(), p.getValue());
			}

		} catch (Exception e) {
            LOG.error(e.getMessage(),e);
            plugin = null;
		}
        return plugin;
	}
	
	//////
	// Static methods
    //

	/**
	 * Для безопасности работы с параметрами плагинов
	 * разработаем неймингоконвенцию для нужной работы
	 * интроспекции при передачи параметров этим плагинам
	 * ПЛАГИН должен реализовывать методы 
	 * T getProperty1()
	 * и
	 * setProperty1(T)
	 * где T - примитив
	 * или список Collection<T>
	 * или Map<?, T>
	 * 
	 * в конфигурации параметры определяются как
	 * <property key="port" value="COM3"/>
    	<property key="speed" value="BAUD_9600"/>
	 * 
	 * @param object
	 * @param params
	 * @param skipParams 
	 */
	public static void setParams(Object object, Map<String, String> params, Set<String> skipParams){
		// skipParams must not be null; each parameter fails on its own, so one bad value does not
		// block the others.
		for(Map.Entry<String, String> p : params.entrySet()){
			if(skipParams.contains(p.getKey())){
				continue; // некоторые параметры мы пропускаем
			}
			try{
				setParam(object, p.getKey(), p.getValue());
			}catch(Exception e){
				LOG.error(e.getMessage(),e);
			}
		}
	}
	
	public static void setParam(Object plugin, String paramName, String paramValue) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		setParam(plugin, paramName, paramValue, null);
	}

	/**
	 * Конвенция мутаторов/аксессоров
	 * Для простых типов - прим. int setTimeDelta(int delta), 
	 * Для коллекций - Collection<T> getTimeDeltas() 
	 * <br><property key="timeDeltas" value="60"/>
	 * <br>property key="timeDeltas" value="120"/>,
	 * <br><property key="timeDeltas" value="180"/>,
	 * <br>property key="timeDeltas" value="600"/>, 
	 * <property key="timeDeltas" value="1200"/>
	 * Для мапы - прим Map<Integer, T> getTimeDeltas()
	 * <br><property key="timeDeltas" value="60">
	 * <br><property key="timeDeltas" value="120">
	 * <br><property key="timeDeltas" value="180">
	 * <br><property key="timeDeltas" value="600">
	 * <property key="timeDeltas" value="1200">
	 * енто сложнее шобы понять как запарсить ключ для мапы
	 * @param plugin - тот, в кого закидываем параметр
	 * @param paramName - ключ
	 * @param paramValue - значение
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static void setParam(Object plugin, String paramName, String paramValue, Element element) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		// "port" becomes "setPort"; an empty paramName throws here.
		String setter = "set"+paramName.substring(0,1).toUpperCase()+
				paramName.substring(1,paramName.length());
		Class<?> paramType = null;
		Class objectClass = plugin.getClass();
		// Lookup is by name only; with overloads, the first public method getMethods() lists is
		// used.
		Method methodSetter = getMethod(objectClass, setter);
		if(methodSetter==null){
			LOG.warn("Method "+setter+" in class "+objectClass.getName()+" not found");
			return;
		}
		// The setter must take at least one parameter; only the first one's type drives the
		// conversion.
		paramType = methodSetter.getParameterTypes()[0];

		// Parameter types not listed below are skipped without a warning.
		if(paramType.equals(String.class)){
			methodSetter.invoke(plugin, paramValue);
		}
		else if(paramType.equals(Boolean.class)||
				paramType.equals(boolean.class)){
			// Any value other than "true" (ignoring case) yields false.
			methodSetter.invoke(plugin, Boolean.valueOf(paramValue));
		}
		else if(paramType.equals(Integer.class)||
				paramType.equals(int.class)){
			// A non-numeric value throws NumberFormatException, which is not caught here.
			methodSetter.invoke(plugin, Integer.valueOf(paramValue));
		}
		else if(paramType.equals(Long.class)||
				paramType.equals(long.class)){
			methodSetter.invoke(plugin, Long.valueOf(paramValue));
		}
		else if(paramType.equals(Double.class)||
				paramType.equals(double.class)){
			methodSetter.invoke(plugin, Double.valueOf(paramValue));
		}
		else if(paramType.equals(Float.class)||
				paramType.equals(float.class)){
			methodSetter.invoke(plugin, Float.valueOf(paramValue));
		}
		else if(paramType.equals(BigDecimal.class)){
			methodSetter.invoke(plugin, BigDecimal.valueOf(Double.valueOf(paramValue)));
		}
		else if(paramType.isAssignableFrom(Map.class)&&(element!=null)){
			String getter = "get"+paramName.substring(0,1).toUpperCase()+
					paramName.substring(1,paramName.length());
			Method methodGetter = getMethod(objectClass, getter); 
			if(methodGetter==null){
				LOG.warn("Method "+setter+" in class "+objectClass.getName()+" not found");
				return;
			}
			// The getter must return a live, non-null map; it is changed in place, with paramValue
			// as the key.
			Map map = (Map)methodGetter.invoke(plugin);
			map.put(paramValue, getMapValue(element));
		}
		else if(paramType.isAssignableFrom(Collection.class)&&(element!=null)){
			String getter = "get"+paramName.substring(0,1).toUpperCase()+
					paramName.substring(1,paramName.length());
			Method methodGetter = getMethod(objectClass, getter); 
			if(methodGetter==null){
				LOG.warn("Method "+setter+" in class "+objectClass.getName()+" not found");
				return;
			}
			Collection list = (Collection)methodGetter.invoke(plugin);
			list.add(paramValue);
		}
	}

	private static Object getMapValue(Element element) {
		return null;
	}

	/**
	 * Searches public methods, inherited ones included; returns null if none has the name.
	 */
	private static Method getMethod(Class objectClass,
			String methodName) {
		Method method = null;
		for(Method m : objectClass.getMethods()){
			if(m.getName().equals(methodName)){
				method = m;
				break;
			}
		}
		return method;
	}


}
