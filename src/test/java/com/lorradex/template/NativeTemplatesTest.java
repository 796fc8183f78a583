/*
 * Checks that renderTemplate picks its text by the id argument alone, here called with null and 0
 * for the other arguments. Ids 3, 5 and 16 give one template, 0 and 99 give another, and 4 and 15
 * give templates of their own.
 */
package com.lorradex.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NativeTemplatesTest {
    private final NativeTemplates templates = new NativeTemplates();

    private String render(int id) {
        return templates.renderTemplate(null, 0, id);
    }

    @Test
    public void theIdSelectsTheTemplate() {
        assertTrue(render(4).contains("\"id\": \"6cf38b\""));
        assertTrue(render(3).contains("sdk_version: \"1.0.0\""));
        assertEquals(render(3), render(5));
        assertEquals(render(3), render(16));
        assertTrue(render(15).contains("id: \"flex_legacy_container\""));
        assertTrue(render(0).contains("id: \"c54c94\""));
        // 99 matching 0 shows that an id with no template of its own falls back to the id-0 text.
        assertEquals(render(0), render(99));
        assertNotEquals(render(0), render(4));
        assertNotEquals(render(3), render(15));
    }
}
