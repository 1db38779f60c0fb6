/*
 * Checks the tree CommandXmlParser builds from XML. The attributes of the root element become the
 * root's params, and each nested element becomes a child command in document order. An absent part
 * is null rather than empty, for params and for children alike.
 */
package org.brironor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.brironor.handler.card.Command;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandXmlParserTest {

    private static Command parse(String xml) throws Exception {
        // UTF-8 bytes, because the parser reads a raw stream.
        return new CommandXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void listReplyBecomesRootWithChildrenInOrder() throws Exception {
        Command root = parse("<cmds a=\"1\"><cmd x=\"2\"/><cmd y=\"3\"/></cmds>");
        assertEquals("1", root.getParams().get("a"));
        assertEquals(2, root.getChildren().size());
        assertEquals("2", root.getChildren().get(0).getParams().get("x"));
        assertEquals("3", root.getChildren().get(1).getParams().get("y"));
    }

    @Test
    public void batchWithoutAttributesHasNoParams() throws Exception {
        Command root = parse("<cmds><cmd x=\"2\"/></cmds>");
        // Null, not an empty map, so callers must check before reading params.
        assertNull(root.getParams());
        assertEquals(1, root.getChildren().size());
    }

    @Test
    public void loneCommandIsRootWithoutChildren() throws Exception {
        Command root = parse("<cmd k=\"v\"/>");
        assertEquals("v", root.getParams().get("k"));
        assertNull(root.getChildren());
    }
}
