package ru.vallera.viki.spring;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

/**
 * The module contexts that the loaders start name only classes that are in the build.
 */
public class ModulesXmlTest {

    @Test
    public void moduleBeansExist() throws Exception {
        assertClassesExist("spring/modules.xml");
        assertClassesExist("spring/recovery_modules.xml");
    }

    private static void assertClassesExist(String resource) throws ClassNotFoundException {
        DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
        int count = new XmlBeanDefinitionReader(factory).loadBeanDefinitions(new ClassPathResource(resource));
        assertTrue(resource, count > 0);
        for (String name : factory.getBeanDefinitionNames()) {
            BeanDefinition bean = factory.getBeanDefinition(name);
            // a bean made by another bean's factory method has the class of that bean
            Class.forName(bean.getBeanClassName() != null ? bean.getBeanClassName() : factory.getBeanDefinition(bean.getFactoryBeanName()).getBeanClassName());
        }
    }
}
