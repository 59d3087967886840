/*
 * Matches the render commands printed for a frame: key guides as HUD text lines and, in the world,
 * boxes, icons, names and selection outlines for sub-levels within reach.
 */
package dev.jalterex.sableconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Jobs 9 and 10: the key guides on the HUD and the world overlays of the wand. */
class OverlayTest extends GameTest {
    /**
     * The last guide line, drawn at x 5, y 104; whether it appears tells whether the guides show.
     */
    private static final String GUIDE = "[text] 5,104 #ffffff \"[Tab] To hide/show this guide\"";

    @Test
    void keyGuidesNameTheKeysAndTabHidesThemAndSavesTheSetting() throws Exception {
        String frame = run("frame");
        assertTrue(frame.contains("[text] 5,5 #ffffff \"[Right Button] To place a single-block Sub-Level\"") && frame.contains(GUIDE), frame);
        assertTrue(frame.contains("\"[Right Button] While Holding [Left Control] \"") && frame.contains("\"[Middle Button] To teleport to Sub-Levels\""), frame);
        try {
            assertFalse(run("press tab", "tick", "frame").contains(GUIDE));
            // Toggling with tab writes the new setting to the config file at once.
            assertTrue(Files.readString(Path.of("config", "sableconvenience-common.toml")).contains("showKeyGuides = false"));
        } finally {
            // Tab again puts the setting and the file back to shown for later tests.
            run("press tab", "tick");
        }
        assertTrue(run("frame").contains(GUIDE));
    }

    @Test
    void keyGuidesAreHiddenWithTheDebugScreenOrWithoutTheRod() {
        assertFalse(run("press f3", "frame", "press f3").contains(GUIDE));
        // Once the rod is no longer in the main hand, the guides go.
        assertFalse(run("give diamond", "frame").contains(GUIDE));
    }

    @Test
    void subLevelsGetBoxesIconsNamesAndSelectionOutlines() {
        ServerSubLevel selected = place(3, 0), other = place(-3, 0);
        other.setName("ship");
        face(selected);
        String frame = run("attack", "frame");
        // Only the unselected sub-level at x -3 gets a box; the selected one at x 3 gets the red
        // checkered outline instead.
        assertTrue(frame.contains("[box] (-3.00, 1.00, 0.00) to (-2.00, 2.00, 1.00) #8caff9") && !frame.contains("[box] (3.00"), frame);
        assertTrue(frame.contains("#ff0000 faces CHECKERED/HIGHLIGHT_CHECKERED width 0.0625"), frame);
        // Both sub-levels get a centre-of-mass quad, four vertices each; names are drawn only
        // while alt is held.
        assertTrue(frame.contains("center_of_mass.png): 8 vertices") && !frame.contains("[text3d]"), frame);
        String names = run("hold alt", "frame", "release alt");
        assertTrue(names.contains("[text3d] \"Unnamed\" italic #ff5555") && names.contains("[text3d] \"ship\" #8caff9"), names);
    }

    @Test
    void subLevelsBeyondReachAndBoxesWithHitboxesAreLeftOut() {
        place(3, 0);
        run("tp 0.5 1 40");
        place(0, 45);
        try {
            Config.MAX_REACH.set(20);
            String frame = run("tp 0.5 1 0.5", "frame");
            // With reach 20 from (0.5, 1, 0.5), only the sub-level at x 3 is near enough; the one
            // at z 45 is left out, leaving one box and one quad.
            assertEquals(1, frame.split("\\[box]").length - 1, frame);
            assertTrue(frame.contains("center_of_mass.png): 4 vertices"), frame);
        } finally {
            Config.MAX_REACH.set(512);
        }
        String hitboxes = run("press f3+b", "hold alt", "frame", "release alt", "press f3+b");
        // With hitboxes shown by f3+b, neither boxes nor names are drawn, even with alt held.
        assertFalse(hitboxes.contains("[box]") || hitboxes.contains("[text3d]"), hitboxes);
    }
}
