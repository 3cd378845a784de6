/*
 * Checks how buildCustLayerFilterList turns restrictCustTo and excludeCustFor entries into
 * customization layer filters, when it returns null instead of a list, and that it refuses
 * excludeCustFor entries that carry layer values.
 */
package oracle.mds.internal.lcm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.query.CustLayerFilter;

import org.junit.Test;

/** restrictCustTo / excludeCustFor entries turned into cust-layer filters. */
public class LCMTransferOptionsUtilTest {

    @Test
    public void restrictCustToEntriesBecomeLayerFilters() throws Exception {
        List<CustLayerFilter> filters = LCMTransferOptionsUtil.buildCustLayerFilterList(
            false, new String[]{"site", "user[u1, u2]", " ", "global"}, new String[]{"global"}, null);
        assertEquals(2, filters.size());
        // A bare layer name accepts any value of that layer, but no other layer.
        assertTrue(filters.get(0).accepts("site", "s1") && !filters.get(0).accepts("user", "u1"));
        assertTrue(filters.get(1).accepts("user", "u1") && filters.get(1).accepts("user", "u2"));
        assertFalse(filters.get(1).accepts("user", "u3"));
        // "%" means every layer: no filter at all
        assertNull(LCMTransferOptionsUtil.buildCustLayerFilterList(false, new String[]{"site", "%"}, null, null));
        // excluding all customizations builds no filter either
        assertNull(LCMTransferOptionsUtil.buildCustLayerFilterList(true, new String[]{"site"}, null, null));
    }

    @Test
    public void excludeCustForRefusesLayerValues() throws Exception {
        try {
            // user[u1] names a value, which excludeCustFor refuses; only a bare layer name may be
            // excluded.
            LCMTransferOptionsUtil.buildCustLayerFilterList(false, new String[]{"site"}, new String[]{"user[u1]"}, null);
            fail();
        } catch (MDSLCMException e) {
            assertEquals(MDSExceptionKey.EXCLUDE_CUST_VALUE_NOT_SUPPORTED, e.getErrorMsgKey());
            assertEquals("Customization layer values cannot be excluded: name only the layer.", e.getMessage());
        }
    }
}
