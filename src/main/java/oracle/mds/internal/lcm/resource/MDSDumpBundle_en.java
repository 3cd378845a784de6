/*
 * Serves English lookups with everything inherited from MDSDumpBundle, adding nothing.
 */
package oracle.mds.internal.lcm.resource;

public class MDSDumpBundle_en extends MDSDumpBundle
{
}
