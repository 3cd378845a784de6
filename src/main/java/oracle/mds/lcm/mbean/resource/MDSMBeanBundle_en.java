package oracle.mds.lcm.mbean.resource;

/**
 * 
 * English implementation of MDSMBeanBundle.
 *
 */
public class MDSMBeanBundle_en extends MDSMBeanBundle {
}
