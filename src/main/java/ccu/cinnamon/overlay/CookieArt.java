/*
 * Draws pixel art cell by cell through method_25294, passing each cell's corner coordinates and an
 * ARGB color. drawMinecraftCookie paints a 16×16 cookie grid scaled to a given box size. It pushes
 * a JOML matrix, shrinks around the box centre while animTicks is positive, recolors cells by
 * click or hover state, then pops the matrix. drawIcon sends each known id to a builder that pairs
 * a palette with a 9×9 grid of palette indices, and drawPixmap turns that grid into 2×2 blocks. No
 * state is kept between calls, since every palette and grid is a local array built on each call.
 */
package ccu.cinnamon.overlay;

import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/** Pixel art renderers for Cookie Clicker upgrades and buildings. */
public final class CookieArt {

    /**
     * Private constructor, so code outside the class cannot create an instance; every member is
     * static.
     */
    private CookieArt() {}

    /**
     * Draws the cookie into a size×size box at (x, y). A positive animTicks selects the pressed
     * palette and the squish, and takes precedence over hover. With animTicks at zero or below,
     * hover selects the lighter palette.
     */
    public static void drawMinecraftCookie(class_332 g, int x, int y, int size, boolean hover, int animTicks) {
        // Cookie colors (ARGB with full alpha)
        final int P1 = 0xFF3D271D; // Dark shadow/outline
        final int P2 = 0xFF6F432A; // Dark crust
        final int P3 = 0xFF9E6941; // Dough
        final int P4 = 0xFFC18D5D; // Baked interior
        final int P5 = 0xFF482D1E; // Chocolate chips
        // Cells holding this value are skipped in the loop below, so they draw nothing at all
        // rather than a zero-alpha square.
        final int __ = 0x00000000; // Transparent

        // Interactive palette shifts:
        // Hover: lighten dough and crust slightly
        final int P2_H = 0xFF7D4E35;
        // Only P2 to P5 have hover and pressed variants; the outline P1 keeps its color in every
        // state.
        final int P3_H = 0xFFA9774F;
        final int P4_H = 0xFFCE9D70;
        final int P5_H = 0xFF5C3A26;

        // Click: darken dough & crust to show depth, shift chips
        final int P2_P = 0xFF5E351F;
        // P3_P and P4_P have the same values as the base P2 and P3, but the else-if chain below
        // tests each cell's original color once, so no cell is shifted twice.
        final int P3_P = 0xFF6F432A;
        final int P4_P = 0xFF9E6941;
        final int P5_P = 0xFF2A150D;

        // Row-major 16×16 grid of ARGB values, read as map[row * 16 + col]; the last row and the
        // last column are fully transparent.
        final int[] map = {
            __, __, __, __, __, P1, P1, P1, P1, P1, __, __, __, __, __, __,
            __, __, __, P1, P1, P4, P4, P4, P4, P4, P1, P1, __, __, __, __,
            __, __, P1, P4, P4, P4, P4, P4, P4, P4, P4, P4, P1, __, __, __,
            __, P1, P4, P4, P4, P5, P5, P4, P4, P4, P4, P4, P4, P1, __, __,
            __, P1, P4, P4, P4, P5, P5, P4, P4, P5, P5, P4, P4, P1, __, __,
            P1, P4, P4, P4, P4, P4, P4, P4, P4, P5, P5, P3, P3, P3, P1, __,
            P1, P4, P4, P5, P5, P4, P4, P4, P4, P4, P3, P3, P3, P3, P1, __,
            P1, P4, P4, P5, P5, P4, P4, P4, P4, P5, P5, P3, P3, P3, P1, __,
            P1, P3, P3, P3, P3, P3, P5, P5, P3, P5, P5, P3, P3, P2, P1, __,
            P1, P3, P3, P3, P3, P3, P5, P5, P3, P3, P3, P3, P5, P5, P1, __,
            P1, P3, P3, P5, P5, P3, P3, P3, P3, P3, P3, P3, P5, P5, P1, __,
            __, P1, P3, P5, P5, P3, P3, P3, P3, P3, P3, P3, P3, P1, __, __,
            __, P1, P3, P3, P3, P3, P3, P5, P5, P3, P3, P3, P1, __, __, __,
            __, __, P1, P1, P3, P3, P3, P5, P5, P3, P1, P1, __, __, __, __,
            __, __, __, __, P1, P1, P1, P1, P1, P1, __, __, __, __, __, __,
            __, __, __, __, __, __, __, __, __, __, __, __, __, __, __, __
        };

        // 16×16 grid, each cell size/16 pixels wide
        Matrix3x2fStack pose = g.method_51448();
        // Pushed before the transform and popped at the end of the method, so the squish does not
        // carry over to later drawing on the same pose stack; the two calls must stay paired.
        pose.pushMatrix();
        
        // Apply a pixel-art click squish animation
        float scale = 1.0f;
        // Each tick shrinks the cookie by 3%: animTicks 4 gives factor 1.0 and scale 0.88, while
        // animTicks 2 gives factor 0.5 and scale 0.94.
        if (animTicks > 0) {
            // Shrink by up to 12%, proportional to the remaining animation ticks
            float factor = animTicks / 4.0f;
            scale = 1.0f - (0.12f * factor);
        }

        // Translate to the centre, scale, then translate back, so the shrink pivots on the box
        // centre instead of (x, y). For x = 0 and size = 32 the centre is 16, and a 0.88 scale
        // moves the left edge from 0 to 16 − 16 × 0.88 = 1.92.
        float cx = x + size / 2.0f;
        float cy = y + size / 2.0f;
        pose.translate(cx, cy);
        pose.scale(scale, scale);
        pose.translate(-cx, -cy);

        // Integer division: size 32 gives pS 2 and fills the box, size 40 also gives 2 and covers
        // only 32×32 from the top-left, and any size below 16 gives 0, so every cell has zero
        // width.
        int pS = size / 16;
        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 16; col++) {
                int color = map[row * 16 + col];
                if (color == __) continue;

                // Cells whose color matches none of these branches, which here means only P1, keep
                // their original color.
                if (animTicks > 0) {
                    if (color == P4) color = P4_P;
                    else if (color == P3) color = P3_P;
                    else if (color == P2) color = P2_P;
                    else if (color == P5) color = P5_P;
                } else if (hover) {
                    if (color == P4) color = P4_H;
                    else if (color == P3) color = P3_H;
                    else if (color == P2) color = P2_H;
                    else if (color == P5) color = P5_H;
                }

                // Cell positions are computed without the scale factor, which enters only through
                // the pose matrix set up above.
                int px = x + col * pS;
                int py = y + row * pS;
                g.method_25294(px, py, px + pS, py + pS, color);
            }
        }
        pose.popMatrix();
    }

    /**
     * Draws a themed Minecraft pixel-art icon at (ix, iy) — 18×18 area.
     * Unknown ids draw a gray placeholder square.
     */
    public static void drawIcon(class_332 g, String id, int ix, int iy) {
        // Switching on a String throws NullPointerException for a null id, so id must be non-null.
        // Matching is exact and case-sensitive.
        switch (id) {
            // The six pickaxe tiers share one grid and differ only in a five-entry palette. Index
            // 0 is transparent and never read, and indices 1 to 4 are the colors that the grid in
            // drawPickaxePM refers to.
            case "wooden_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF5C3D00, 0xFFA0692A, 0xFFC8964A, 0xFF7A5020});
            case "stone_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF444444, 0xFF888888, 0xFFBBBBBB, 0xFF666666});
            case "iron_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF777777, 0xFFAAAAAA, 0xFFDDDDDD, 0xFF999999});
            case "golden_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF886600, 0xFFDDAA00, 0xFFFFDD44, 0xFFAA8800});
            case "diamond_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF007777, 0xFF00BBBB, 0xFF88FFFF, 0xFF009999});
            case "netherite_pickaxe" -> drawPickaxePM(g, ix, iy, new int[]{
                0x00000000, 0xFF1A1A1A, 0xFF3A3A3A, 0xFF555555, 0xFF2A2A2A});
            case "villager" -> drawVillagerPM(g, ix, iy);
            case "furnace" -> drawFurnacePM(g, ix, iy);
            case "wheat_farm" -> drawWheatPM(g, ix, iy);
            case "mineshaft" -> drawMineshaftPM(g, ix, iy);
            case "brewery" -> drawBreweryPM(g, ix, iy);
            case "stronghold" -> drawStrongholdPM(g, ix, iy);
            case "end_city" -> drawEndCityPM(g, ix, iy);
            case "beacon" -> drawBeaconPM(g, ix, iy);
            case "haste" -> drawHastePM(g, ix, iy);
            case "golden_apple" -> drawGoldenApplePM(g, ix, iy);
            case "creeper_blast" -> drawCreeperPM(g, ix, iy);
            case "dragon_egg" -> drawDragonEggPM(g, ix, iy);
            default -> {
                // Gray placeholder square (18×18: border + fill)
                g.method_25294(ix, iy, ix + 18, iy + 18, 0xFF555555);
                g.method_25294(ix + 2, iy + 2, ix + 16, iy + 16, 0xFF888888);
            }
        }
    }

    // ── Pixel-map drawing helpers (9×9 grids, 2px/pixel) ─────────────────────

    private static void drawPixmap(class_332 g, int ox, int oy, int[] palette, int[] map) {
        // Each of the 81 cells becomes a 2×2 block, so the result spans 18×18 from (ox, oy),
        // matching drawIcon's area. map needs at least 81 entries, and each index must be below
        // palette.length or an ArrayIndexOutOfBoundsException is thrown.
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int idx = map[row * 9 + col];
                // Index 0 is skipped, so palette[0] is never read and nothing is drawn for that
                // cell.
                if (idx == 0) continue;
                // Example: col 3, row 1 with origin (10, 20) draws from (16, 22) to (18, 24).
                int px = ox + col * 2;
                int py = oy + row * 2;
                g.method_25294(px, py, px + 2, py + 2, palette[idx]);
            }
        }
    }

    // ── Item icons ────────────────────────────────────────────────────────────

    private static void drawPickaxePM(class_332 g, int x, int y, int[] pal) {
        // The grid is shared by all six tiers; each non-zero entry selects a color from the pal
        // array passed in by drawIcon.
        int[] map = {
            0,0,0,1,1,1,1,0,0,
            0,0,1,3,2,2,2,1,0,
            0,1,3,2,1,1,1,0,0,
            1,3,2,1,1,0,0,0,0,
            1,2,1,1,4,1,0,0,0,
            1,2,1,0,1,4,1,0,0,
            1,2,1,0,0,1,4,1,0,
            0,1,0,0,0,0,1,4,1,
            0,0,0,0,0,0,0,1,1
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawVillagerPM(class_332 g, int x, int y) {
        //  0=transparent 1=skin 2=nose 3=green eyes 4=brow 5=robe
        int[] pal = {0x00000000, 0xFFD4A574, 0xFFAA7744, 0xFF55FF55, 0xFF442200, 0xFF774422};
        // Row 0 and columns 0 and 8 are all 0, so the face sits 2 pixels in from the left, right
        // and top of the 18×18 area.
        int[] map = {
            0,0,0,0,0,0,0,0,0,
            0,1,1,1,1,1,1,1,0,
            0,1,1,1,1,1,1,1,0,
            0,4,4,4,4,4,4,4,0,
            0,1,3,1,2,1,3,1,0,
            0,1,1,1,2,1,1,1,0,
            0,5,1,2,2,2,1,5,0,
            0,5,1,1,1,1,1,5,0,
            0,5,5,5,5,5,5,5,0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawFurnacePM(class_332 g, int x, int y) {
        //  0=transparent 1=stone 2=cobble 3=dark outline 4=fire 5=char
        int[] pal = {0x00000000, 0xFF999999, 0xFF666666, 0xFF333333, 0xFFFF8800, 0xFF111111};
        // Row 0 and column 0 are transparent, while index 3 runs down the right edge and along the
        // bottom row.
        int[] map = {
            0,0,0,0,0,0,0,0,0,
            0,2,2,2,2,2,2,2,3,
            0,2,1,1,1,1,1,3,3,
            0,2,1,5,5,5,1,3,3,
            0,2,1,1,1,1,1,3,3,
            0,2,1,5,5,5,1,3,3,
            0,2,1,5,4,5,1,3,3,
            0,2,2,2,2,2,2,3,3,
            0,3,3,3,3,3,3,3,3
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawWheatPM(class_332 g, int x, int y) {
        //  0=transparent 1=sky 2=wheat 3=dark wheat 4=green stem 5=soil 6=dark soil
        int[] pal = {0x00000000, 0xFF87CEEB, 0xFFDDCC00, 0xFFAA9900, 0xFF55AA22, 0xFF7A4A00, 0xFF5C3300};
        // No cell is 0, so this icon covers the full 18×18 square and palette[0] goes unused.
        int[] map = {
            1,2,3,2,1,2,3,2,1,
            1,3,2,2,1,3,2,2,1,
            1,2,3,2,1,2,3,2,1,
            1,1,4,1,1,1,4,1,1,
            1,4,4,4,1,4,4,4,1,
            1,1,4,1,1,1,4,1,1,
            5,5,4,5,5,5,4,5,5,
            6,5,4,5,6,5,4,5,6,
            5,6,5,6,5,6,5,6,5
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawMineshaftPM(class_332 g, int x, int y) {
        //  0=transparent 1=light stone 2=stone 3=dark stone 4=shadow
        int[] pal = {0x00000000, 0xFFCCCCCC, 0xFF999999, 0xFF555555, 0xFF111111};
        // The first two rows are transparent, so the drawing starts 4 pixels below the top edge.
        int[] map = {
            0,0,0,0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,
            3,0,0,0,0,0,0,0,3,
            2,4,4,4,4,4,4,4,2,
            2,4,4,4,4,4,4,4,2,
            2,2,2,2,2,2,2,2,2,
            1,1,1,1,1,1,1,1,1,
            3,1,1,1,1,1,1,1,3,
            0,4,4,0,0,0,4,4,0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawBreweryPM(class_332 g, int x, int y) {
        //  0=transparent 1=gold 2=grey stand 3=red 4=pink potion 5=white glass
        int[] pal = {0x00000000, 0xFFFFCC00, 0xFF777777, 0xFFDD2222, 0xFFFF77AA, 0xFFFFFFFF};
        // Index 3 appears only in the base rows, and index 4 appears only in the two side columns
        // framed by index 5.
        int[] map = {
            0,0,0,0,1,0,0,0,0,
            0,0,0,0,1,0,0,0,0,
            0,0,0,2,2,2,0,0,0,
            0,5,0,0,1,0,0,5,0,
            5,4,5,0,1,0,5,4,5,
            5,4,5,2,2,2,5,4,5,
            0,0,2,2,3,2,2,0,0,
            0,2,2,3,3,3,2,2,0,
            2,2,2,2,2,2,2,2,2
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawStrongholdPM(class_332 g, int x, int y) {
        //  0=transparent 1=end stone 2=dark end stone 3=shadow 4=teal frame 5=bright green 6=dark green
        int[] pal = {0x00000000, 0xFFE6E6A8, 0xFFC2C28A, 0xFF1B5555, 0xFF2A8888, 0xFF55FF55, 0xFF005500};
        // Index 3 traces an arch over rows 1 to 5 and indices 1 and 2 alternate across the bottom
        // three rows.
        int[] map = {
            0,0,0,0,0,0,0,0,0,
            0,0,3,3,3,3,3,0,0,
            0,3,4,4,4,4,4,3,0,
            3,4,4,5,6,5,4,4,3,
            3,4,5,6,6,6,5,4,3,
            3,4,4,5,6,5,4,4,3,
            1,1,1,1,1,1,1,1,1,
            2,1,2,1,2,1,2,1,2,
            1,2,1,2,1,2,1,2,1
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawEndCityPM(class_332 g, int x, int y) {
        //  0=transparent 1=purple 2=dark purple 3=dark outline 4=crystal
        int[] pal = {0x00000000, 0xFFAA77AA, 0xFF774477, 0xFF222222, 0xFFEEEEEE};
        // Every row reads the same left to right and right to left, so the grid is
        // mirror-symmetric.
        int[] map = {
            0,0,1,1,1,1,1,0,0,
            0,1,1,1,1,1,1,1,0,
            0,1,2,2,2,2,2,1,0,
            0,1,1,1,1,1,1,1,0,
            0,0,0,3,3,3,0,0,0,
            0,0,0,4,3,4,0,0,0,
            0,1,1,1,1,1,1,1,0,
            0,1,2,2,2,2,2,1,0,
            0,0,1,1,1,1,1,0,0
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawBeaconPM(class_332 g, int x, int y) {
        //  0=transparent 1=light cyan core 2=white glass 3=obsidian base 4=cyan
        int[] pal = {0x00000000, 0xFFAAFFFA, 0xFFFFFFFF, 0xFF221133, 0xFF00FFFF};
        // Index 0 also fills the ring between the index-2 frame and the core, so those cells are
        // left undrawn.
        int[] map = {
            0,2,2,2,2,2,2,2,0,
            2,0,0,0,0,0,0,0,2,
            2,0,4,1,1,1,4,0,2,
            2,0,1,1,1,1,1,0,2,
            2,0,1,1,1,1,1,0,2,
            2,0,4,1,1,1,4,0,2,
            2,0,0,0,0,0,0,0,2,
            3,3,3,3,3,3,3,3,3,
            3,3,3,3,3,3,3,3,3
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawHastePM(class_332 g, int x, int y) {
        //  0=transparent 1=yellow swirl 2=darker swirl 3=white core
        int[] pal = {0x00000000, 0xFFFFDD00, 0xFFCCAA00, 0xFFFFFFFF};
        // Only indices 0 to 3 appear, matching the four palette entries.
        int[] map = {
            0,0,3,3,3,3,0,0,0,
            0,0,0,1,1,1,3,0,0,
            0,0,0,0,1,1,1,3,0,
            0,0,0,0,2,2,1,1,3,
            0,0,0,2,2,2,1,1,1,
            0,0,2,2,2,0,0,3,1,
            0,2,2,2,0,0,0,0,3,
            2,2,2,0,0,0,0,0,0,
            2,2,0,0,0,0,0,0,0
        };
        drawPixmap(g, x, y, pal, map);
    }


    /** Golden apple pixel art icon. */
    public static void drawGoldenApplePM(class_332 g, int x, int y) {
        //  0=transparent 1=bright gold 2=dark gold 3=amber outline 4=specular highlight 5=green leaf
        int[] pal = {0x00000000, 0xFFFFEE44, 0xFFDDAA00, 0xFF885500, 0xFFFFFFFF, 0xFF66AA00};
        // Unlike the other pixel-map builders this one is public and can be called directly. Its
        // last row is all 0, so the apple uses only the top 16 pixels of the area.
        int[] map = {
            0,0,0,0,3,5,0,0,0,
            0,0,0,0,3,0,0,0,0,
            0,0,3,3,3,3,3,0,0,
            0,3,1,4,1,1,2,3,0,
            0,3,1,1,1,1,2,3,0,
            0,3,1,1,1,2,2,3,0,
            0,0,3,1,2,2,3,0,0,
            0,0,0,3,3,3,0,0,0,
            0,0,0,0,0,0,0,0,0
        };

        drawPixmap(g, x, y, pal, map);
    }

    private static void drawCreeperPM(class_332 g, int x, int y) {
        //  0=transparent 1=creeper green 2=dark-green border 3=near-black eye/mouth
        int[] pal = {0x00000000, 0xFF55DD55, 0xFF33AA33, 0xFF111111};
        // Like the furnace, row 0 and column 0 are transparent and index 2 borders the right
        // column and bottom row.
        int[] map = {
            0,0,0,0,0,0,0,0,0,
            0,1,1,1,1,1,1,1,2,
            0,1,1,1,1,1,1,1,2,
            0,1,3,3,1,3,3,1,2,
            0,1,3,3,1,3,3,1,2,
            0,1,1,1,3,1,1,1,2,
            0,1,1,3,3,3,1,1,2,
            0,1,1,3,1,3,1,1,2,
            0,2,2,2,2,2,2,2,2
        };
        drawPixmap(g, x, y, pal, map);
    }

    private static void drawDragonEggPM(class_332 g, int x, int y) {
        //  0=transparent 1=purple-dark 2=purple-light 3=deep purple outline
        int[] pal = {0x00000000, 0xFF110022, 0xFF8800FF, 0xFF330066};
        // Row 8 is all 0, so the egg fills only the top 16 pixels of the 18×18 area.
        int[] map = {
            0,0,0,3,3,3,0,0,0,
            0,0,3,1,1,2,3,0,0,
            0,3,1,2,1,1,1,3,0,
            0,3,1,1,1,2,1,3,0,
            0,3,2,1,1,1,1,3,0,
            0,3,1,1,1,1,2,3,0,
            0,0,3,1,2,1,3,0,0,
            0,0,0,3,3,3,0,0,0,
            0,0,0,0,0,0,0,0,0
        };
        drawPixmap(g, x, y, pal, map);
    }
}
