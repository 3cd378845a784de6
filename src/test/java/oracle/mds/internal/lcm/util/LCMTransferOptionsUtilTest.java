package oracle.mds.internal.lcm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // "%" means every layer: no filter at all
        assertNull(LCMTransferOptionsUtil.buildCustLayerFilterList(false, new String[]{"site", "%"}, null, null));
        // excluding all customizations builds no filter either
        assertNull(LCMTransferOptionsUtil.buildCustLayerFilterList(true, new String[]{"site"}, null, null));
    }

    @Test
    public void excludeCustForRefusesLayerValues() throws Exception {
        try {
            LCMTransferOptionsUtil.buildCustLayerFilterList(false, new String[]{"site"}, new String[]{"user[u1]"}, null);
            fail();
        } catch (MDSLCMException e) {
            assertEquals(MDSExceptionKey.EXCLUDE_CUST_VALUE_NOT_SUPPORTED, e.getErrorMsgKey());
            assertEquals("Customization layer values cannot be excluded: name only the layer.", e.getMessage());
        }
    }
}
