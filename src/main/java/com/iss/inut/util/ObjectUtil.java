package com.iss.inut.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class ObjectUtil {
  public ObjectUtil() {

  }

  public static Object isNull(Object o, Object dflt){
     if (o==null){
       return dflt;
     } else {
       return o;
     }
  }

  /**
   * Deserializes the given byte array of data as a serializable java object.
   * This returns null if the object data was null or corrupt data
   * could not be resolved.
   */
  public static Object deserialize(byte[] objectData) {
	if (objectData == null) {
		return null;
	}
	ObjectInputStream in = null;
	try {
		InputStream bin = new ByteArrayInputStream(objectData);
		in = new ObjectInputStream(bin);
		return in.readObject();
	}
	catch (Exception e) {
		return null;
	}
	finally {
		try {
			if (in != null) {
				in.close();
			}
		}
		catch (IOException ignored) {
		}
	}
  }

  public static boolean equals(Object o1, Object o2){
     if (o1==null){
       return o2==null;
     } else if (o2==null){
       return false;
     } else {
       return o1.equals(o2);
     }
  }
}
