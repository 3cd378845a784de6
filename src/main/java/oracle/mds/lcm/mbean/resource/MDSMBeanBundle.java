package oracle.mds.lcm.mbean.resource;

import java.util.ListResourceBundle;

public class MDSMBeanBundle extends ListResourceBundle {
  public static String get(String key) {
    return key;
  }
  protected Object[][] getContents() {
    return new Object[][] {};
  }
}
