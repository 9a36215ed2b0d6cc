package app.ui;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ByteLengthFilterTest {

    /** Chinese characters count two: with "ab" typed and room for 4, only the first of "中文" goes in. */
    @Test
    public void keepsWhatFitsAndRefusesInputPastTheLimit() {
        ByteLengthFilter filter = new ByteLengthFilter(4);
        assertEquals("中", filter.filter("中文", 0, 2, new SpannedString("ab"), 2, 2).toString());
        assertEquals("", filter.filter("c", 0, 1, new SpannedString("中文字"), 3, 3).toString());
    }
}
