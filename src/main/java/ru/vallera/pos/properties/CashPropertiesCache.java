/*
 * Keeps an in-memory tree of configuration properties, loaded from the database once in the
 * constructor, and writes each change through to the database in its own short transaction. Root
 * properties are keyed by name in propertiesCache, and each entity's childsMap holds its children,
 * so a CashPropertyPath is resolved by walking those maps one segment at a time. Each committed
 * change or removal queues a CashPropertyChageQueue event. A background thread, started in the
 * constructor, takes events from the queue and calls the global and per-name listeners for name
 * events, or the per-path listener for path events. A failed write rolls back its transaction and
 * undoes the in-memory change where it can.
 */
package ru.vallera.pos.properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.properties.entities.GlPropertyEntity;
import ru.vallera.pos.properties.entities.GlPropertyValueEntity;

/**
 * Кэширование значения свойств конфигурационных файлов до перезагрузки кассового приложения
 *
 */
public class CashPropertiesCache {

    private final Logger LOG = LoggerFactory.getLogger(CashPropertiesCache.class);
    /**
     * Each operation opens a fresh EntityManager from this factory, and no manager is kept between
     * calls.
     */
    private EntityManagerFactory emf;
    /**
     * Holds root-level properties only; nested properties are reached through their parent's
     * childsMap and are never stored here directly.
     */
    private Map<String, GlPropertyEntity> propertiesCache = new HashMap<String, GlPropertyEntity>();
    private List<CashPropertyListener> globalListeners = Collections.synchronizedList(new ArrayList<CashPropertyListener>());
    /**
     * Holds one listener per property name; adding another listener for the same name replaces the
     * previous one.
     */
    private Map<String, CashPropertyListener> listeners = new ConcurrentHashMap<String, CashPropertyListener>();
    /**
     * Keys are compared by path contents through CashPropertyPath equals/hashCode, so a separately
     * built but equal path finds the listener.
     */
    private Map<CashPropertyPath, CashPropertyListener> pathListeners = new ConcurrentHashMap<CashPropertyPath, CashPropertyListener>();
    /**
     * Unbounded, so a writer's add never blocks; events are delivered in the order the writes
     * committed and queued them.
     */
    private BlockingQueue<CashPropertyChageQueue> propertiesChangeQueue = new LinkedBlockingQueue<CashPropertyChageQueue>();
    /**
     * Listeners run on this thread, not on the writer's thread, and only after the change has been
     * committed.
     */
    private Thread propertyEventThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // An interrupt that arrives while take() is waiting surfaces as InterruptedException,
            // which clears the interrupt status, so the loop logs it and keeps running.
            while (!Thread.interrupted()) {
                try {
                    CashPropertyChageQueue q = propertiesChangeQueue.take();
                    // Name events come from setProperty(String, ...) and removeProperty; path
                    // events have a null name and carry a path instead.
                    if (q.getName() != null) {
                        // Global listeners receive name events only; changes made through a path
                        // never reach them.
                        for (CashPropertyListener l : globalListeners) {
                            l.propertyChange(q.getName(), q.getValue(), q.getOldValue(), q.getState());
                        }
                        CashPropertyListener listener = listeners.get(q.getName());
                        if (listener != null) {
                            listener.propertyChange(q.getName(), q.getValue(), q.getOldValue(), q.getState());
                        }
                    } else {
                        CashPropertyListener listener = pathListeners.get(q.getPath());
                        if (listener != null) {
                            listener.propertyChange(q.getPath(), q.getValue(), q.getOldValue(), q.getState());
                        }
                    }
                } catch (InterruptedException ex) {
                    LOG.error("Take cashProperty error", ex);
                } catch (RuntimeException ex) {
                    LOG.error("Cash property listener error", ex);
                }
            }
        }
    }, "Cash properties events");

    public CashPropertiesCache(EntityManagerFactory emf) {
        this.emf = emf;
        // The thread starts before the cache loads, so it is already waiting on the queue when the
        // first change arrives.
        propertyEventThread.start();
        initCache();
    }

    /**
     * Every caller must finish with commitEMTransaction or rollbackEMTransaction, and both of
     * these close the manager.
     */
    private EntityManager startEMTransaction() {
        EntityManager em = emf.createEntityManager();
        EntityTransaction t = em.getTransaction();
        t.begin();
        return em;
    }

    private void commitEMTransaction(EntityManager em) {
        // The isActive check keeps commit from throwing when the transaction has already ended;
        // close runs in either case.
        if (em.getTransaction().isActive()) {
            em.getTransaction().commit();
        }
        em.close();
    }

    private void rollbackEMTransaction(EntityManager em) {
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.close();
    }

    //Инициализация кэша из БД
    private void initCache() {
        // The load only reads, so the transaction is always rolled back in the finally block.
        EntityManager em = startEMTransaction();
        try {
            CriteriaBuilder cb = em.getCriteriaBuilder();
            CriteriaQuery cq = cb.createQuery(GlPropertyEntity.class);
            Root r = cq.from(GlPropertyEntity.class);
            CriteriaQuery select = cq.select(r);
            Query q = em.createQuery(select);
            List<GlPropertyEntity> list = q.getResultList();
            for (GlPropertyEntity p : list) {
                // Only parentless rows become cache roots; children are reached through their
                // ancestors, so each entity appears once in the tree.
                if (p.getGlParentProperty() == null) {
                    propertiesCache.put(p.getPName(), p);
                    if (p.getGlChildProperties() != null && !p.getGlChildProperties().isEmpty()) {
                        recursFillChildsMap(p);
                    }
                }
            }
        } finally {
            rollbackEMTransaction(em);
        }
    }

    /**
     * Fills childsMap from glChildProperties depth-first. If two children share a name, the one
     * later in the list wins.
     */
    private void recursFillChildsMap(GlPropertyEntity property) {
        for (GlPropertyEntity p : property.getGlChildProperties()) {
            property.getChildsMap().put(p.getPName(), p);
            if (p.getGlChildProperties() != null && !p.getGlChildProperties().isEmpty()) {
                recursFillChildsMap(p);
            }
        }
    }

    /**
     * Добавление глобального слушателя изменения свойства
     *
     * @param listener
     */
    public void addGlobalListener(CashPropertyListener listener) {
        globalListeners.add(listener);
    }

    /**
     * Удаление глобального слушателя изменения свойства
     *
     * @param listener
     */
    public void removeGlobalListener(CashPropertyListener listener) {
        globalListeners.remove(listener);
    }

    /**
     * Добавляет слушателя изменения значения свойства
     *
     * @param propertyName - Имя свойства
     * @param listener - Ссылка на слушателя
     */
    public void addListener(String propertyName, CashPropertyListener listener) {
        listeners.put(propertyName, listener);
    }

    /**
     * Удаляет слушателя изменения значения свойства
     *
     * @param propertyName - Имя свойства
     */
    public void removeListener(String propertyName) {
        listeners.remove(propertyName);
    }

    /**
     * Добавляет слушателя изменения значения поддерева
     *
     * @param path - Путь к свойству
     * @param listener - Ссылка на слушателя
     */
    public void addPathListener(CashPropertyPath path, CashPropertyListener listener) {
        // Dispatch looks up the event's exact path, so a listener on ("a") is not called for a
        // change to ("a","b").
        pathListeners.put(path, listener);
    }

    /**
     * Удаляет слушателя изменения значения поддерева
     *
     * @param path - Путь к свойству
     */
    public void removePathListener(CashPropertyPath path) {
        pathListeners.remove(path);
    }

    /**
     * Возвращает значение свойства
     *
     * @param name Наименование свойства
     * @return
     */
    public GlPropertyEntity getProperty(String name) {
        // Looks only at the root level; a nested property is not found by its bare name.
        return propertiesCache.get(name);
    }

    /**
     * Возвращает значение свойства Если свойство отсутствует, берет значение по умолчанию
     *
     * @param name Наименование свойства
     * @param defaultValue - Значение по умолчанию, в случае если свойство не найдено
     * @return
     */
    public GlPropertyEntity getProperty(String name, String defaultValue) {
        GlPropertyEntity property = getProperty(name);
        // A missing property is created and persisted with the default, which also queues a CHANGE
        // event with a null old value; e.g. getProperty("x","5") on an empty cache stores x=5.
        if (property == null) {
            return setProperty(name, defaultValue);
        } else {
            return property;
        }
    }

    /**
     * Сохранение значения по пути
     *
     * @param path
     * @param value
     */
    public GlPropertyEntity setProperty(CashPropertyPath path, String value) {
        // An equal value, or null on both sides, returns at once with no database work and no
        // event.
        GlPropertyEntity property = getProperty(path);
        if (property != null) {
            if (property.getPropertyValue() != null && property.getPropertyValue().equals(value)) {
                return property;
            } else if (property.getPropertyValue() == null && value == null) {
                return property;
            }
        }
        EntityManager em = startEMTransaction();
        String oldValue = null;
        GlPropertyEntity rootProperty = null;
        try {
            // A null property here means the leaf is missing, though some of the upper levels may
            // already exist.
            if (property == null) {
                //Создание дерева свойств
                // Walks the path from the roots, reusing existing levels and creating missing
                // ones. rootProperty is the first node created.
                Map<String, GlPropertyEntity> childsMap = propertiesCache;
                for (String p : path.getPath()) {
                    GlPropertyEntity newProperty = childsMap.get(p);
                    if (newProperty == null) {
                        newProperty = new GlPropertyEntity(p);
                        newProperty.setGlChildProperties(new ArrayList<GlPropertyEntity>());
                        if (rootProperty == null) {
                            rootProperty = newProperty;
                        }
                        if (property != null) {
                            property.getGlChildProperties().add(newProperty);
                            property.getChildsMap().put(p, newProperty);
                        } else {
                            propertiesCache.put(p, newProperty);
                        }
                        newProperty.setGlParentProperty(property);
                        property = newProperty;
                        childsMap = newProperty.getChildsMap();
                    } else {
                        childsMap = newProperty.getChildsMap();
                        property = newProperty;
                    }
                }
                // Only rootProperty is passed to persist; the levels created below it hang from it
                // through glChildProperties.
                em.persist(rootProperty);
                // The value is stored as a separate GlPropertyValueEntity linked to the leaf
                // property.
                GlPropertyValueEntity propertyValue = new GlPropertyValueEntity(value, property);
                em.persist(propertyValue);
                em.flush();
            } else {
                //Запись значения свойства
                oldValue = property.getPropertyValue();
                // The bulk JPQL update bypasses the persistence context, so the cached entity is
                // given the new value only after the update has run.
                Query q = em.createQuery("UPDATE GlPropertyValueEntity p SET p.propertyValue = :value WHERE p.id = :id");
                q.setParameter("id", property.getId());
                q.setParameter("value", value);
                q.executeUpdate();
                em.flush();
                property.setPropertyValue(value);
            }
            commitEMTransaction(em);
            // Path event; oldValue stays null when the leaf was newly created.
            propertiesChangeQueue.add(new CashPropertyChageQueue(path, value, oldValue, CashPropertyChageQueue.PState.CHANGE));
        } catch (Exception ex) {
            LOG.error("Error save property: " + path + " = " + value, ex);
            rollbackEMTransaction(em);
            // Detaching the first created node also drops every node created below it, while
            // pre-existing levels are left untouched; e.g. for ("a","b","c") with only "a"
            // present, "b" is removed from a.
            if (rootProperty != null) {
                GlPropertyEntity parent = rootProperty.getGlParentProperty();
                if (parent != null) {
                    parent.getGlChildProperties().remove(rootProperty);
                    parent.getChildsMap().remove(rootProperty.getPName());
                } else {
                    propertiesCache.remove(rootProperty.getPName());
                }
            } else if (property != null) {
                // Undoes any in-memory value change for an existing leaf.
                property.setPropertyValue(oldValue);
            }
        }
        // Returns the leaf even when the save failed, including a newly built node that was then
        // detached.
        return property;
    }

    /**
     * Сохранение значения свойства
     *
     * @param name
     * @param value
     */
    public GlPropertyEntity setProperty(String name, String value) {
        // Works only at the root level; nested properties are written through the path overload.
        GlPropertyEntity property = propertiesCache.get(name);
        if (property != null) {
            if (property.getPropertyValue() != null && property.getPropertyValue().equals(value)) {
                return property;
            } else if (property.getPropertyValue() == null && value == null) {
                return property;
            }
        }
        EntityManager em = startEMTransaction();
        String oldValue = null;
        try {
            if (property == null) {
                property = new GlPropertyEntity(name);
                em.persist(property);
                property.setGlPropertyValue(new GlPropertyValueEntity(value, property));
                em.persist(property);
            } else {
                oldValue = property.getPropertyValue();
                // The cached entity is changed before merge, and the catch block restores its old
                // value if the commit fails.
                property.setPropertyValue(value);
                em.merge(property);
            }
            commitEMTransaction(em);
            // A new property enters the cache only after commit, so a failed create leaves the
            // cache unchanged.
            propertiesCache.put(name, property);
            propertiesChangeQueue.add(new CashPropertyChageQueue(name, value, oldValue, CashPropertyChageQueue.PState.CHANGE));
        } catch (Exception ex) {
            LOG.error("Error save property: " + name + " = " + value, ex);
            rollbackEMTransaction(em);
            // The identity check means only a cached (existing) property gets its old value back;
            // a failed new entity was never cached.
            if (property != null && propertiesCache.get(name) == property) {
                property.setPropertyValue(oldValue);
            }
        }
        return property;
    }

    /**
     * Удаляет свойство по имени
     *
     * @param name
     */
    public void removeProperty(String name) {
        // Deletes both the value rows and the property row matched by the cached property's id,
        // then removes the name from the cache. An unknown name makes p null, and the resulting
        // exception is logged and rolled back with nothing queued.
        EntityManager em = startEMTransaction();
        try {
            GlPropertyEntity p = propertiesCache.get(name);
            Query q = em.createQuery("DELETE FROM GlPropertyValueEntity p WHERE p.id=:property_id");
            q.setParameter("property_id", p.getId());
            q.executeUpdate();
            q = em.createQuery("DELETE FROM GlPropertyEntity p WHERE p.id=:property_id");
            q.setParameter("property_id", p.getId());
            q.executeUpdate();
            String oldValue = p.getPropertyValue();
            commitEMTransaction(em);
            propertiesCache.remove(name);
            // The REMOVE event carries a null new value and the last cached value.
            propertiesChangeQueue.add(new CashPropertyChageQueue(name, null, oldValue, CashPropertyChageQueue.PState.REMOVE));
        } catch (Exception ex) {
            LOG.error("Error remove property: " + name, ex);
            rollbackEMTransaction(em);
        }
    }

    /**
     * Получение набора дочерних свойств свойства по указанному пути
     *
     * @param path - путь к свойству
     * @return
     */
    public Map<String, GlPropertyEntity> getPropertiesMap(CashPropertyPath path) {
        return extractPropertiesMap(propertiesCache, path);
    }

    /**
     * Returns the childsMap of the node at the path, or null if any segment is missing; e.g.
     * ("a","b") gives b's children. An empty path returns the root map itself.
     */
    private Map<String, GlPropertyEntity> extractPropertiesMap(Map<String, GlPropertyEntity> propertiesSource, CashPropertyPath path) {
        for (String pk : path.getPath()) {
            if (propertiesSource == null) {
                return null;
            }
            GlPropertyEntity property = propertiesSource.get(pk);
            if (property == null) {
                return null;
            }
            propertiesSource = property.getChildsMap();
        }
        return propertiesSource;
    }

    /**
     * Возвращает свойство по указанному пути
     *
     * @param path - путь к свойству
     * @return
     */
    public GlPropertyEntity getProperty(CashPropertyPath path) {
        return extractPropertyValue(propertiesCache, path);
    }

    /**
     * Follows the same walk but returns the node; an empty path yields null.
     */
    private GlPropertyEntity extractPropertyValue(Map<String, GlPropertyEntity> propertiesSource, CashPropertyPath path) {
        GlPropertyEntity property = null;
        for (String pk : path.getPath()) {
            if (propertiesSource == null) {
                return null;
            }
            property = propertiesSource.get(pk);
            if (property == null) {
                return null;
            }
            propertiesSource = property.getChildsMap();
        }
        return property;
    }

}
