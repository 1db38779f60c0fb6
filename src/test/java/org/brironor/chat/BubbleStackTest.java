/*
 * Checks that the bubble of a BubbleStack, after the stack has its layout and a first text, takes
 * a later text set on it directly.
 */
package org.brironor.chat;

import static org.junit.Assert.assertEquals;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BubbleStackTest {

    @Test
    public void aSeatBubbleTakesANewText() {
        BubbleStack stack = new BubbleStack(RuntimeEnvironment.getApplication());
        stack.setLayout(R.layout.tip_layout);
        stack.setText("Mau thau");
        ChatBubble bubble = stack.getBubble();

        bubble.setText("x3");
        assertEquals("x3", bubble.getText().toString());
    }
}
