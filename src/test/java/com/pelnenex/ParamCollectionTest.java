/*
 * Checks ParamCollection.fromString on comma-separated pairs that split at their first colon. A
 * key with no colon gets an empty value, a later duplicate key overrides the earlier one, and the
 * numeric getters return 0 for empty values.
 */
package com.pelnenex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamCollectionTest {

    @Test
    public void pairsSplitAtTheFirstColonAndTheLastDuplicateWins() {
        ParamCollection params = new ParamCollection();
        params.fromString("result:ok,id:gem,flag,id:gem2,time:12:30,n:42,f:0.5,empty:");
        assertEquals("ok", params.value("result"));
        assertEquals("gem2", params.value("id"));
        assertEquals("", params.value("flag"));
        assertEquals("12:30", params.value("time"));
        assertEquals(7, params.Map().size());
        assertEquals(42, params.Int("n"));
        assertEquals(0.5f, params.Float("f"), 0);
        assertEquals(0, params.Int("empty"));
        assertEquals(0f, params.Float("empty"), 0);
    }
}
