/*
 * Runs MockUtils against JSON asset files under Robolectric. Each listener stores its success data
 * or its failure message in fields. The assertions read those fields right after
 * postFormHttpRequest, so they depend on the result being delivered before that call returns. The
 * last test checks getAssetsJson on a missing file directly.
 */
package com.dramevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MockUtilsTest {

    static class Species {
        String name;
        int count;
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private Species received;
    private String failure;

    private MockListener<Species> listener(String asset) {
        return new MockListener<Species>(context, asset) {
            @Override
            public void success(Species data) {
                received = data;
            }

            @Override
            public void fail(String errorMsg) {
                failure = errorMsg;
            }
        };
    }

    @Test
    public void handsTheEnvelopesDataOnAsTheListenersType() {
        MockUtils.getInstance().postFormHttpRequest(listener("mock/species.json"));

        assertEquals("白鹭", received.name);
        assertEquals(3, received.count);
        assertNull(failure);
    }

    @Test
    public void syntaxErrorReachesFailWithAnEmptyMessage() {
        MockUtils.getInstance().postFormHttpRequest(listener("mock/broken.json"));

        // A file that does not parse reaches fail with an empty message, and success is never
        // called.
        assertEquals("", failure);
        assertNull(received);
    }

    @Test
    public void missingAssetReadsAsEmptyText() {
        assertEquals("", listener("mock/none.json").getAssetsJson());
    }
}
