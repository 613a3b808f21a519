package com.iss.inut.workflow.ws;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.BeanPropertyDescriptor;

/**
 * Axis serializer factory for the beans WSManager returns (server-config.wsdd): a bean is sent with
 * its plain read-write properties only (numbers, text, dates, bytes), not the Hibernate-loaded
 * entities and collections it reaches, which no client registers (WSCaller/WSProxy name only the
 * returned bean class), nor values a client could not set back.
 */
public class FlatBeanSerializerFactory extends BeanSerializerFactory
{
  public FlatBeanSerializerFactory(Class javaType, QName xmlType)
  {
    super(javaType, xmlType);
    List plain = new ArrayList();
    for (int i = 0; i < propertyDescriptor.length; i++) {
      Class type = propertyDescriptor[i].getType();
      boolean plainType = type.isPrimitive() || type == String.class || type == Boolean.class
          || Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type)
          || (type.isArray() && type.getComponentType().isPrimitive());
      if (plainType && propertyDescriptor[i].isWriteable()) {
        plain.add(propertyDescriptor[i]);
      }
    }
    propertyDescriptor = (BeanPropertyDescriptor[]) plain.toArray(new BeanPropertyDescriptor[plain.size()]);
  }
}
