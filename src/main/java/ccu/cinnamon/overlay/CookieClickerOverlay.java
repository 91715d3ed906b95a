/*
 * Runs a small cookie-clicker game drawn as a movable, scalable panel on top of the game screen,
 * and keeps its state in a shared CookieData object. tick advances passive income, random
 * frenzies, particles and the periodic save. render draws either the full panel or a 24-unit
 * square, depending on data.minimized. The public mouse handlers apply clicks, scrolling and drags
 * to that same data, and every purchase or ascend calls recalc so that per-click and per-second
 * rates always come from the current purchases. Layout values are fixed constants, so the drawing
 * code and the hit-testing code must be kept in step.
 */
package ccu.cinnamon.overlay;

import ccu.cinnamon.game.BuildingDefinition;
import ccu.cinnamon.game.CookieData;
import ccu.cinnamon.game.Definitions;
import ccu.cinnamon.game.ResearchDefinition;
import ccu.cinnamon.game.UpgradeDefinition;
import ccu.cinnamon.save.SaveManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Three coordinate spaces are in play. Screen coordinates come from the mouse. Overlay space is
 * screen divided by getScaleRatio(), and data.overlayX/overlayY live there. Panel-local space is
 * overlay space minus the panel position, divided by data.overlayScale, and every layout constant
 * below is in panel-local units.
 */
public class CookieClickerOverlay {

    // ── Base layout constants (at 1.0 scale) ──────────────────────────────
    private static final int PW      = 290;
    /**
     * Full panel height. The list ends at LIST_Y + LIST_H = 337, which leaves the 2-unit bottom
     * border and 1 unit of slack.
     */
    private static final int PH      = 340;
    private static final int HDR     = 20;
    private static final int SB_W    = 10;

    /**
     * Vertical layout is chained top to bottom, so changing one height shifts every block below
     * it.
     */
    private static final int STATS_Y    = HDR + 1;
    private static final int STATS_H    = 34;

    /**
     * 21 + 34 + 4 = 59.
     */
    private static final int COOKIE_Y   = STATS_Y + STATS_H + 4;
    private static final int COOKIE_S   = 64;
    /**
     * (290 - 64) / 2 = 113, which centres the cookie horizontally.
     */
    private static final int COOKIE_X   = (PW - COOKIE_S) / 2;

    /**
     * 59 + 64 + 4 = 127 for the tab strip, which is 14 units tall, so the list starts at 141.
     */
    private static final int TABS_Y     = COOKIE_Y + COOKIE_S + 4;
    private static final int LIST_Y     = TABS_Y + 14;
    private static final int ITEM_H     = 28;
    /**
     * 196 / 28 = 7 whole rows are visible; the leftover 0 units mean no partial row is drawn.
     */
    private static final int LIST_H     = 196;

    private static final int ICON_S     = 18;
    private static final int TAB_W      = 71;
    /**
     * The list rows end here; the scrollbar occupies LIST_RIGHT + 2 to LIST_RIGHT + 2 + SB_W, that
     * is 277 to 287.
     */
    private static final int LIST_RIGHT = 275;

    // GUI scale the overlay is laid out for
    private static final double TARGET_SCALE = 2.0;
    /**
     * Step applied to data.overlayScale by each header scale button.
     */
    private static final double SCALE_STEP   = 0.1;

    // ── Palette ───────────────────────────────────────────────────────────
    private static final int C_CANVAS       = 0xF5CCCCCC;
    /**
     * Colours are ARGB ints with alpha in the top byte, so 0xFF is fully opaque.
     */
    private static final int C_BLACK        = 0xFF111111;
    private static final int C_BORDER_MID   = 0xFF888888;
    private static final int C_BORDER_LT    = 0xFFEEEEEE;
    private static final int C_BTN          = 0xFFBBBBBB;
    private static final int C_BTN_HOV      = 0xFFD8D8D8;
    private static final int C_BTN_BORDER   = 0xFF555555;
    private static final int C_BTN_TEXT     = 0xFF111111;
    private static final int C_TAB_ACT_BG   = 0xFFCCCCCC;
    private static final int C_TAB_IDLE_BG  = 0xFFAAAAAA;
    private static final int C_TAB_HOV_BG   = 0xFFBBBBBB;
    private static final int C_TAB_BORDER   = 0xFF777777;
    private static final int C_TAB_ACT_TXT  = 0xFF111111;
    private static final int C_TAB_IDLE_TXT = 0xFF003399;
    private static final int C_TAB_HOV_TXT  = 0xFF1144CC;
    private static final int C_ROW_A        = 0xFFDDDDDD;
    private static final int C_ROW_B        = 0xFFCCCCCC;
    private static final int C_ROW_HOV      = 0xFFE8E8E8;
    private static final int C_ROW_OWNED    = 0xFFCCDDCC;
    private static final int C_BLDG_A       = 0xFFCCCCDD;
    private static final int C_BLDG_B       = 0xFFBBBBCC;
    private static final int C_BLDG_HOV     = 0xFFDDDDEE;
    private static final int C_TXT_PRIMARY  = 0xFF111111;
    private static final int C_TXT_DIM      = 0xFF666666;
    private static final int C_TXT_GREEN    = 0xFF005500;
    private static final int C_TXT_CRIMSON  = 0xFFCC0000;
    private static final int C_TXT_ORANGE   = 0xFFCC6600;
    private static final int C_TXT_WHITE    = 0xFFFFFFFF;
    private static final int C_STRIP_GREEN  = 0xFF228822;
    private static final int C_STRIP_RED    = 0xFFAA2222;
    private static final int C_STRIP_OWNED  = 0xFF336633;
    private static final int C_STRIP_BLUE   = 0xFF334499;
    private static final int C_STRIP_ORANGE = 0xFFAA5500;
    private static final int C_SB_TRACK     = 0xFFBBBBBB;
    private static final int C_SB_THUMB     = 0xFF888888;
    private static final int C_SB_THUMB_HOV = 0xFF666666;
    private static final int C_SB_BORDER    = 0xFF555555;
    private static final int C_SB_BTN       = 0xFFAAAAAA;
    private static final int C_SB_BTN_HOV   = 0xFFCCCCCC;

    // ── Fields ────────────────────────────────────────────────────────────
    private final CookieData data;

    /**
     * True while the panel or the minimized square follows the mouse; set in mouseClicked and
     * cleared in mouseReleased.
     */
    private boolean isDragging;
    /**
     * Set when the minimized square is pressed and cleared once a drag update moves more than 2
     * units, so that a release without movement restores the panel.
     */
    private boolean isClickPending = false;
    /**
     * Distance from the panel origin to the press point in overlay space, kept so the panel does
     * not jump to the cursor while dragged.
     */
    private double  dragOffsetX, dragOffsetY;

    /**
     * Scrollbar thumb drag state: the overlay-space Y at the press and the scroll offset at that
     * moment; mouseDragged computes the new offset from these two values rather than from
     * incremental steps.
     */
    private boolean sbDragging      = false;
    private double  sbDragStartY    = 0;
    private int     sbDragStartScroll = 0;

    /**
     * Counts down once per tick from 4 after a cookie click and is passed to CookieArt for the
     * press animation.
     */
    private int cookieAnim = 0;
    /**
     * 0 = Upgrades, 1 = Buildings, 2 = Research, 3 = Ascend.
     */
    private int activeTab  = 0;

    /**
     * Carries the fractional cookies earned per tick, so small rates still add up; for example, 3
     * per second adds 0.15 per tick and yields the first whole cookie on the 7th tick.
     */
    private double cpsAccumulator = 0.0;
    private int saveTimer = 0;
    private static final int SAVE_INTERVAL = 100; // 5 seconds

    /**
     * First visible row index for each of the three list tabs; Ascend has no entry and must never
     * index this array.
     */
    private final int[] tabScroll = {0, 0, 0};

    /**
     * Both particle lists are in panel-local coordinates, because they are drawn inside the same
     * transform as the panel.
     */
    private final List<FloatingText> floaters = new ArrayList<>();
    private final List<Crumb>        crumbs   = new ArrayList<>();

    public CookieClickerOverlay(CookieData data) {
        this.data = data;
        // Rates are derived values, so they are rebuilt from the loaded purchases before the first
        // tick or render.
        recalc();
    }

    /**
     * Ratio between the scale the overlay is laid out for and the current value read through
     * class_310; with a current value of 4, the ratio is 2.0 / 4 = 0.5, so drawing is halved to
     * keep the panel the same apparent size.
     */
    private double getScaleRatio() {
        double mcScale = class_310.method_1551().method_22683().method_4495();
        return TARGET_SCALE / mcScale;
    }

    private void playSound(float pitch) {
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_47978(class_3417.field_15015, pitch));
    }

    // ── Tick ──────────────────────────────────────────────────────────────

    public void tick() {
        // The /20.0 and the save comment treat tick as running 20 times per second.
        double effectiveCps = data.cookiesPerSecond * frenzyMult();
        if (effectiveCps > 0) {
            cpsAccumulator += effectiveCps / 20.0;
            // Only whole cookies are added, and the remainder stays in the accumulator; for
            // example, 1.05 adds 1 and keeps 0.05.
            long gained = (long) cpsAccumulator;
            if (gained > 0) {
                data.cookies        += gained;
                data.totalCookies   += gained;
                cpsAccumulator      -= gained;
            }
        }
        if (cookieAnim > 0) cookieAnim--;

        // Floating text rises 0.6 units per tick and is dropped when its life reaches 0.
        for (FloatingText ft : floaters) { ft.y -= 0.6f; ft.life--; }
        floaters.removeIf(ft -> ft.life <= 0);

        for (Crumb c : crumbs) {
            c.x += c.vx; c.y += c.vy;
            // Colour -1 marks a falling frenzy cookie, which keeps its constant speed; ordinary
            // crumbs gain 0.5 downward speed per tick.
            if (c.color != -1) c.vy += 0.5f;
            c.life--;
        }
        // Particles are also removed once they fall 20 units below the panel bottom, which usually
        // ends falling cookies before their 200-tick life.
        crumbs.removeIf(c -> c.life <= 0 || c.y > PH + 20);

        // While minimized, frenzy timers neither count down nor start, and frenzyMult returns 1.0,
        // so a running frenzy is effectively paused.
        if (!data.minimized) {
            // During a frenzy, falling cookies spawn at a random X across the panel width, just
            // above the top, moving down at 2 to 4 units per tick.
            if (data.activeFrenzyTicks > 0) {
                data.activeFrenzyTicks--;
                if (Math.random() < 0.3) { // 30% chance per tick to spawn a falling cookie
                    crumbs.add(new Crumb((float)(Math.random() * PW), -10,
                            0, (float)(Math.random() * 2.0 + 2.0), 200, -1));
                }
            } else {
                // Start chance per tick. r then selects the multiplier: below 0.05 gives 100x,
                // 0.05 to 0.20 gives 50x, 0.20 to 0.50 gives 10x, and the remaining half gives 2x.
                if (Math.random() < 0.00025) {
                    double r = Math.random();
                    if (r < 0.05) data.activeFrenzyMult = 100.0;
                    else if (r < 0.20) data.activeFrenzyMult = 50.0;
                    else if (r < 0.50) data.activeFrenzyMult = 10.0;
                    else data.activeFrenzyMult = 2.0;
                    data.activeFrenzyTicks = 900; // 45 seconds
                    playSound(1.5f);
                }
            }
        }

        // Saves every SAVE_INTERVAL ticks whether or not anything changed.
        if (++saveTimer >= SAVE_INTERVAL) { SaveManager.save(data); saveTimer = 0; }
    }

    // ── Render ────────────────────────────────────────────────────────────

    public void render(class_332 ctx, int screenMouseX, int screenMouseY, float delta) {
        // During either kind of drag, the left button state is polled here every frame and fed to
        // mouseDragged or mouseReleased, so drag movement and release are handled from render.
        if (isDragging || sbDragging) {
            long window = GLFW.glfwGetCurrentContext();
            boolean isMouseDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
            if (isMouseDown) {
                this.mouseDragged(screenMouseX, screenMouseY, 0, 0, 0);
            } else {
                this.mouseReleased(screenMouseX, screenMouseY, 0);
            }
        }

        int screenW = class_310.method_1551().method_22683().method_4486();
        int screenH = class_310.method_1551().method_22683().method_4502();
        double ratio = getScaleRatio();
        // Largest allowed position in overlay space, the screen size divided by the ratio minus
        // the scaled panel or square size. If the panel is larger than the screen, this goes
        // negative and the following max(0, ...) pins the panel at 0.
        double maxW = (screenW / ratio) - ((data.minimized ? 24 : PW) * data.overlayScale);
        double maxH = (screenH / ratio) - ((data.minimized ? 24 : PH) * data.overlayScale);
        // Clamping here writes back into data, so a scale change or window resize that pushes the
        // panel off-screen is corrected on the next frame.
        data.overlayX = Math.max(0, Math.min(data.overlayX, maxW));
        data.overlayY = Math.max(0, Math.min(data.overlayY, maxH));

        class_327 font = class_310.method_1551().field_1772;
        double targetMouseX = screenMouseX / ratio;
        double targetMouseY = screenMouseY / ratio;
        float userScale = (float) data.overlayScale;
        int px = (int) data.overlayX;
        int py = (int) data.overlayY;
        // Inverse of the transform pushed below: overlay-space mouse minus the panel position,
        // divided by the user scale, gives panel-local mouse coordinates for all hover tests.
        int lmx = (int) ((targetMouseX - px) / userScale);
        int lmy = (int) ((targetMouseY - py) / userScale);

        Matrix3x2fStack pose = ctx.method_51448();
        pose.pushMatrix();
        // Order matters. A local point p ends up at ratio * (px + userScale * p), which is exactly
        // what lmx/lmy invert.
        pose.scale((float) ratio, (float) ratio);
        pose.translate(px, py);
        pose.scale(userScale, userScale);

        // Particles are drawn after either view, so they appear on top of the panel or square.
        if (data.minimized) drawMiniSquare(ctx, lmx, lmy);
        else drawPanel(ctx, font, lmx, lmy);
        drawFloaters(ctx, font);
        drawCrumbs(ctx);
        pose.popMatrix();
    }

    @SuppressWarnings("deprecation")
    private void drawText(class_332 ctx, class_327 f, String s, int x, int y, int color, boolean dropShadow) {
        ctx.method_51433(f, s, x, y, color, dropShadow);
    }

    /**
     * The 24x24 square has a black outline, canvas fill, and an inner area that turns mid-grey on
     * hover, with a 16-unit cookie inset by 4.
     */
    private void drawMiniSquare(class_332 ctx, int mx, int my) {
        ctx.method_25294(0, 0, 24, 24, C_BLACK);
        ctx.method_25294(1, 1, 23, 23, C_CANVAS);
        boolean h = hover(mx, my, 0, 0, 24, 24);
        ctx.method_25294(2, 2, 22, 22, h ? C_BORDER_MID : C_CANVAS);
        CookieArt.drawMinecraftCookie(ctx, 4, 4, 16, h, cookieAnim);
    }

    private void drawPanel(class_332 ctx, class_327 f, int mx, int my) {
        // Border
        ctx.method_25294(0, 0, PW, PH, C_BLACK);
        // Light top and left edges and darker bottom and right edges give a raised bevel, and the
        // canvas fill then covers the interior.
        ctx.method_25294(1, 1, PW - 1, 2, C_BORDER_LT);
        ctx.method_25294(1, 1, 2, PH - 1, C_BORDER_LT);
        ctx.method_25294(1, PH - 2, PW - 1, PH - 1, C_BORDER_MID);
        ctx.method_25294(PW - 2, 1, PW - 1, PH - 1, C_BORDER_MID);
        ctx.method_25294(2, 2, PW - 2, PH - 2, C_CANVAS);

        // Header
        boolean hdrHov = mx >= 0 && mx < PW && my >= 2 && my < HDR;
        // The header hover band starts at Y 2, so the outer border rows do not highlight.
        ctx.method_25294(2, 2, PW - 2, HDR, hdrHov ? C_BORDER_MID : C_CANVAS);
        drawText(ctx, f, "Cookie Clicker", 6, 6, 0xFFFFD700, true);

        // Header buttons
        String minTxt = "[-]";
        String scaleUp = "[+S]";
        String scaleDn = "[-S]";
        // Button widths come from the font's text width plus 4 padding. mouseClicked repeats this
        // exact computation for hit-testing, so both places must change together.
        int minW = f.method_1727(minTxt) + 4;
        int suW = f.method_1727(scaleUp) + 4;
        int sdW = f.method_1727(scaleDn) + 4;
        // Buttons are placed right to left with 2-unit gaps: minimize is nearest the right border,
        // then scale up, then scale down.
        int minX = PW - 2 - minW - 1;
        int suX = minX - 2 - suW;
        int sdX = suX - 2 - sdW;

        drawHdrBtn(ctx, f, minX, 3, minW, minTxt, hover(mx, my, minX, 3, minW, HDR - 5));
        drawHdrBtn(ctx, f, suX,  3, suW, scaleUp, hover(mx, my, suX, 3, suW, HDR - 5));
        drawHdrBtn(ctx, f, sdX,  3, sdW, scaleDn, hover(mx, my, sdX, 3, sdW, HDR - 5));

        // Separators
        ctx.method_25294(2, HDR, PW - 2, HDR + 1, C_BORDER_MID);

        // Stats box
        ctx.method_25294(4, HDR + 3, PW - 4, HDR + 35, C_TAB_BORDER);
        ctx.method_25294(5, HDR + 4, PW - 5, HDR + 34, 0xFFEAEAEA);

        // The stats show effective rates, so a frenzy visibly multiplies both the click and
        // per-second values.
        String cpcTxt = "Click: " + formatNum(data.cookiesPerClick * frenzyMult());
        drawText(ctx, f, cpcTxt, 10, HDR + 12, 0xFF333333, false);
        String cpsTxt = "Sec: " + formatNum(data.cookiesPerSecond * frenzyMult());
        drawText(ctx, f, cpsTxt, PW - 10 - f.method_1727(cpsTxt), HDR + 12, (data.activeFrenzyTicks > 0 ? C_TXT_ORANGE : 0xFF333333), false);

        String mainTxt = formatNum(data.cookies) + " cookies";
        drawText(ctx, f, mainTxt, (PW / 2) - f.method_1727(mainTxt)/2, HDR + 8, 0xFFDD8800, true);

        String totalTxt = "(Total: " + formatNum(data.totalCookies) + ")";
        drawText(ctx, f, totalTxt, (PW / 2) - f.method_1727(totalTxt)/2, HDR + 20, C_BORDER_MID, false);

        if (data.activeFrenzyTicks > 0) {
            // Remaining seconds are ticks / 20, truncated; the sine wave bobs the text by up to 3
            // units with a period of about 0.94 seconds (2π × 150 ms).
            String frenzyTxt = (int)data.activeFrenzyMult + "X FRENZY! (" + (data.activeFrenzyTicks / 20) + "s)";
            int wave = (int)(Math.sin(System.currentTimeMillis() / 150.0) * 3.0);
            drawText(ctx, f, frenzyTxt, (PW / 2) - f.method_1727(frenzyTxt)/2, HDR + 27 + wave, 0xFFFF3333, true);
        }

        boolean cHov = mx >= COOKIE_X && mx < COOKIE_X + COOKIE_S && my >= COOKIE_Y && my < COOKIE_Y + COOKIE_S;
        CookieArt.drawMinecraftCookie(ctx, COOKIE_X, COOKIE_Y, COOKIE_S, cHov, cookieAnim);
        // Tabs are TAB_W wide starting at X 2, and the last one is 2 units wider so it reaches
        // 288. mouseClicked derives the tab index from the same widths.
        drawTab(ctx, f, 2, TABS_Y, TAB_W, "Upgrades", activeTab == 0, hover(mx, my, 2, TABS_Y, TAB_W, 14));
        drawTab(ctx, f, 2 + TAB_W, TABS_Y, TAB_W, "Buildings", activeTab == 1, hover(mx, my, 2 + TAB_W, TABS_Y, TAB_W, 14));
        drawTab(ctx, f, 2 + 2*TAB_W, TABS_Y, TAB_W, "Research", activeTab == 2, hover(mx, my, 2 + 2*TAB_W, TABS_Y, TAB_W, 14));
        drawTab(ctx, f, 2 + 3*TAB_W, TABS_Y, TAB_W + 2, "Ascend", activeTab == 3, hover(mx, my, 2 + 3*TAB_W, TABS_Y, TAB_W + 2, 14));


        if (activeTab == 0) drawUpgrades(ctx, f, mx, my, LIST_H);
        else if (activeTab == 1) drawBuildings(ctx, f, mx, my, LIST_H);
        else if (activeTab == 2) drawResearch(ctx, f, mx, my, LIST_H);
        else drawAscend(ctx, f, mx, my, LIST_H);
    }

    private void drawHdrBtn(class_332 ctx, class_327 f, int x, int y, int w, String label, boolean hov) {
        // The border rectangle is 1 unit larger on each side than the fill, giving a 1-unit
        // outline.
        ctx.method_25294(x - 1, y - 1, x + w + 1, y + HDR - 5, C_BTN_BORDER);
        ctx.method_25294(x, y, x + w, y + HDR - 6, hov ? C_BTN_HOV : C_BTN);
        drawText(ctx, f, label, x + (w - f.method_1727(label)) / 2, y + 2, C_BTN_TEXT, false);
    }

    private void drawTab(class_332 ctx, class_327 f, int x, int y, int w, String label, boolean active, boolean hov) {
        ctx.method_25294(x, y, x + w, y + 14, C_TAB_BORDER);
        int bg = active ? C_TAB_ACT_BG : hov ? C_TAB_HOV_BG : C_TAB_IDLE_BG;
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 13, bg);
        // The active tab paints its bottom edge in canvas colour, so it appears joined to the list
        // below it.
        if (active) ctx.method_25294(x + 1, y + 13, x + w - 1, y + 14, C_CANVAS);
        int tc = active ? C_TAB_ACT_TXT : hov ? C_TAB_HOV_TXT : C_TAB_IDLE_TXT;
        drawText(ctx, f, label, x + (w - f.method_1727(label)) / 2, y + 3, tc, false);
    }

    /**
     * Draws the track, two 10-unit arrow buttons and a proportional thumb. It returns thumbY,
     * thumbH, trackY, trackH and thumbRange in that order; mouseClicked and mouseDragged recompute
     * the same geometry independently.
     */
    private int[] drawScrollbar(class_332 ctx, int mx, int my, int scroll, int maxScroll, int listH) {
        int sbX = LIST_RIGHT + 2;
        int sbY = LIST_Y;
        int sbH = listH;
        int btnH = 10;

        ctx.method_25294(sbX, sbY, sbX + SB_W, sbY + sbH, C_BTN_BORDER);
        ctx.method_25294(sbX + 1, sbY + 1, sbX + SB_W - 1, sbY + sbH - 1, C_SB_TRACK);

        boolean upHov = hover(mx, my, sbX, sbY, SB_W, btnH);
        ctx.method_25294(sbX, sbY, sbX + SB_W, sbY + btnH, C_BTN_BORDER);
        ctx.method_25294(sbX + 1, sbY + 1, sbX + SB_W - 1, sbY + btnH - 1, upHov ? C_SB_BTN_HOV : C_SB_BTN);

        int dnY = sbY + sbH - btnH;
        boolean dnHov = hover(mx, my, sbX, dnY, SB_W, btnH);
        ctx.method_25294(sbX, dnY, sbX + SB_W, dnY + btnH, C_BTN_BORDER);
        ctx.method_25294(sbX + 1, dnY + 1, sbX + SB_W - 1, dnY + btnH - 1, dnHov ? C_SB_BTN_HOV : C_SB_BTN);

        int trackY = sbY + btnH + 1;
        // 196 - 20 - 2 = 174 units of track between the buttons.
        int trackH = sbH - btnH * 2 - 2;
        int totalItems = getTabSize();
        int visMax = Math.max(1, listH / ITEM_H);

        // The thumb length is the visible share of the track, at least 8 units. With 20 items, 7
        // visible: 7 / 20 × 174 = 60, leaving a range of 114. At scroll 5 of max 13, thumbY =
        // trackY + 43.
        int thumbH = Math.max(8, (int) (Math.min(1.0, visMax / (double) Math.max(1, totalItems)) * trackH));
        int thumbRange = trackH - thumbH;
        // When everything fits, maxScroll is 0 and the thumb stays at the top, which also avoids
        // dividing by zero.
        int thumbY = trackY + (maxScroll > 0 ? (int)((double) scroll / maxScroll * thumbRange) : 0);

        // The thumb stays highlighted for the whole drag, even when the cursor leaves it.
        boolean thumbHov = hover(mx, my, sbX, thumbY, SB_W, thumbH) || sbDragging;
        ctx.method_25294(sbX, thumbY, sbX + SB_W, thumbY + thumbH, C_BTN_BORDER);
        ctx.method_25294(sbX + 1, thumbY + 1, sbX + SB_W - 1, thumbY + thumbH - 1, thumbHov ? C_SB_THUMB_HOV : C_SB_THUMB);

        return new int[] { thumbY, thumbH, trackY, trackH, thumbRange };
    }

    /**
     * The default branch covers both Research and Ascend, so on the Ascend tab this returns the
     * research count.
     */
    private int getTabSize() {
        int size;
        switch (activeTab) {
            case 0 -> size = Definitions.UPGRADES.size();
            case 1 -> size = Definitions.BUILDINGS.size();
            default -> size = Definitions.RESEARCH.size();
        }
        return size;
    }

    private void drawUpgrades(class_332 ctx, class_327 f, int mx, int my, int listH) {
        List<UpgradeDefinition> list = Definitions.UPGRADES;
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[0];
        int maxScroll = Math.max(0, list.size() - visMax);
        // Scroll is clamped at draw time too, so a stored offset beyond the list end is corrected
        // in tabScroll, not just for this frame.
        if (scroll > maxScroll) { scroll = maxScroll; tabScroll[0] = scroll; }

        for (int vi = 0; vi < visMax; vi++) {
            // vi is the visible row slot and i is the list index; the loop stops early when the
            // list ends before the 7 slots are filled.
            int i = vi + scroll;
            if (i >= list.size()) break;
            UpgradeDefinition u = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            boolean owned  = data.purchasedUpgrades.contains(u.id);
            boolean afford = data.cookies >= u.cost;
            // Row hit area spans X 3 to 274 and one unit less than ITEM_H, leaving the 1-unit gap
            // between rows out of the hover area.
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            // Priority is owned, then hovered, then alternating stripes by slot, so stripes stay
            // in place as the list scrolls.
            int bg = owned ? C_ROW_OWNED : hov ? C_ROW_HOV : (vi % 2 == 0) ? C_ROW_A : C_ROW_B;
            ctx.method_25294(3, iy, LIST_RIGHT, iy + ITEM_H - 1, bg);
            // The 3-unit left strip shows status: owned, affordable or too expensive.
            ctx.method_25294(3, iy, 6, iy + ITEM_H - 1, owned ? C_STRIP_OWNED : afford ? C_STRIP_GREEN : C_STRIP_RED);

            CookieArt.drawIcon(ctx, u.id, 7, iy + 5);
            drawText(ctx, f, u.name, 28, iy + 4, owned ? C_TXT_GREEN : afford ? C_TXT_PRIMARY : C_TXT_CRIMSON, false);
            drawText(ctx, f,
                owned ? "x" + (int)u.cpcMultiplier + " CPC (purchased)"
                    : "Cost: " + formatNum(u.cost) + " | x" + (int) u.cpcMultiplier + " CPC",
                28, iy + 14, C_TXT_DIM, false);
        }
        drawScrollbar(ctx, mx, my, scroll, maxScroll, listH);
    }

    private void drawBuildings(class_332 ctx, class_327 f, int mx, int my, int listH) {
        List<BuildingDefinition> list = Definitions.BUILDINGS;
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[1];
        int maxScroll = Math.max(0, list.size() - visMax);
        if (scroll > maxScroll) { scroll = maxScroll; tabScroll[1] = scroll; }

        for (int vi = 0; vi < visMax; vi++) {
            int i = vi + scroll;
            if (i >= list.size()) break;
            BuildingDefinition b = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            int count = data.buildingCounts.getOrDefault(b.id, 0);
            // Cost includes research discounts and the current count, so it changes after every
            // purchase.
            double cost = getBuildingCost(b);
            boolean afford = data.cookies >= cost;
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            int bg = hov ? C_BLDG_HOV : (vi % 2 == 0) ? C_BLDG_A : C_BLDG_B;
            ctx.method_25294(3, iy, LIST_RIGHT, iy + ITEM_H - 1, bg);
            ctx.method_25294(3, iy, 6, iy + ITEM_H - 1, afford ? C_STRIP_BLUE : C_STRIP_RED);

            CookieArt.drawIcon(ctx, b.id, 7, iy + 5);
            drawText(ctx, f, b.name, 28, iy + 4, afford ? C_TXT_PRIMARY : C_TXT_CRIMSON, false);
            drawText(ctx, f, "Cost: " + formatNum(cost) + " | +" + formatNum(b.baseCps) + "/s each", 28, iy + 14, C_TXT_DIM, false);

            String cStr = "x" + count;
            // The count badge is right-aligned so its box ends at X 271, inside the row.
            int cx = 271 - f.method_1727(cStr) - 6;
            ctx.method_25294(cx, iy + 3, cx + f.method_1727(cStr) + 6, iy + 12, count > 0 ? 0xCC334499 : 0x55444466);
            drawText(ctx, f, cStr, cx + 3, iy + 4, count > 0 ? C_TXT_WHITE : C_TXT_DIM, false);
        }
        drawScrollbar(ctx, mx, my, scroll, maxScroll, listH);
    }

    private void drawResearch(class_332 ctx, class_327 f, int mx, int my, int listH) {
        List<ResearchDefinition> list = Definitions.RESEARCH;
        int visMax = listH / ITEM_H;
        int scroll = tabScroll[2];
        int maxScroll = Math.max(0, list.size() - visMax);
        if (scroll > maxScroll) { scroll = maxScroll; tabScroll[2] = scroll; }

        for (int vi = 0; vi < visMax; vi++) {
            int i = vi + scroll;
            if (i >= list.size()) break;
            ResearchDefinition r = list.get(i);
            int iy = LIST_Y + vi * ITEM_H;
            boolean owned  = data.unlockedResearch.contains(r.id);
            boolean afford = data.cookies >= r.cost;
            boolean hov = hover(mx, my, 3, iy, LIST_RIGHT - 3, ITEM_H - 1);

            // Research rows reuse the building row colours, with an owned colour taking priority.
            int bg = owned ? C_ROW_OWNED : hov ? C_BLDG_HOV : (vi % 2 == 0) ? C_BLDG_A : C_BLDG_B;
            ctx.method_25294(3, iy, LIST_RIGHT, iy + ITEM_H - 1, bg);
            ctx.method_25294(3, iy, 6, iy + ITEM_H - 1, owned ? C_STRIP_OWNED : afford ? C_STRIP_ORANGE : C_STRIP_RED);

            // The icon is chosen by the building the research targets, not by the research id.
            CookieArt.drawIcon(ctx, r.targetBuilding, 7, iy + 5);
            drawText(ctx, f, r.name, 28, iy + 4, owned ? C_TXT_GREEN : afford ? C_TXT_PRIMARY : C_TXT_CRIMSON, false);
            String desc = owned ? "Research Applied" : "Cost: " + formatNum(r.cost) + " | " + r.description;
            drawText(ctx, f, desc, 28, iy + 14, C_TXT_DIM, false);
        }
        drawScrollbar(ctx, mx, my, scroll, maxScroll, listH);
    }

    private void drawAscend(class_332 ctx, class_327 f, int mx, int my, int listH) {
        ctx.method_25294(3, LIST_Y, LIST_RIGHT, LIST_Y + listH, C_CANVAS);
        drawText(ctx, f, "Prestige System", 10, LIST_Y + 10, C_TXT_PRIMARY, false);
        drawText(ctx, f, "Nether Stars: " + data.netherStars, 10, LIST_Y + 28, C_TXT_CRIMSON, false);
        drawText(ctx, f, "Current Bonus: +" + data.netherStars + "% global CPS", 10, LIST_Y + 40, C_TXT_DIM, false);

        // One Nether Star per whole billion lifetime cookies, truncated; 2.7e9 gives 2 stars.
        // mouseClicked uses the same formula when the button is pressed.
        long starsToGain = (long)(data.totalCookies / 1e9);
        drawText(ctx, f, "Ascending now will grant:", 10, LIST_Y + 65, C_TXT_PRIMARY, false);
        drawText(ctx, f, "+ " + starsToGain + " Nether Stars", 10, LIST_Y + 80, C_TXT_ORANGE, false);

        // The button geometry (X 10, LIST_Y + 110, 120 by 20) is repeated in mouseClicked's ascend
        // hit test.
        boolean canAscend = starsToGain > 0;
        int btnY = LIST_Y + 110;
        int btnW = 120;
        boolean hov = hover(mx, my, 10, btnY, btnW, 20);
        ctx.method_25294(10, btnY, 10+btnW, btnY+20, canAscend ? (hov ? C_BTN_HOV : C_BTN) : C_BORDER_MID);
        drawText(ctx, f, "ASCEND", 10 + (btnW/2) - (f.method_1727("ASCEND")/2), btnY + 6, canAscend ? C_BTN_TEXT : C_TXT_DIM, false);

        if (canAscend) {
            drawText(ctx, f, "Wipes all current cookies & buildings!", 10, btnY + 24, C_TXT_CRIMSON, false);
        } else {
            drawText(ctx, f, "Requires 1 Billion total cookies.", 10, btnY + 24, C_TXT_DIM, false);
        }
    }

    // ── Particles & Floating Text ─────────────────────────────────────────

    private void drawFloaters(class_332 ctx, class_327 f) {
        for (FloatingText ft : floaters) {
            // Fades with remaining life. At life 15 of 30: pct 0.5, alpha 127, and green 200 on a
            // fixed red of 0x50 and blue of 0.
            float pct = (float) ft.life / ft.maxLife;
            int alpha = Math.max(0, Math.min(255, (int)(pct * 255)));
            int green = (int)(180 + 40 * pct);
            int col = (alpha << 24) | (0x50 << 16) | ((green & 0xFF) << 8) | 0x00;
            drawText(ctx, f, ft.text, (int) ft.x, (int) ft.y, col, true);
        }
    }

    private void drawCrumbs(class_332 ctx) {
        for (Crumb c : crumbs) {
            // A falling frenzy cookie is a fixed 6x6 block with two dark spots and no fading.
            if (c.color == -1) {
                int cx = (int) c.x, cy = (int) c.y;
                ctx.method_25294(cx, cy, cx + 6, cy + 6, 0xFF9E6941);
                ctx.method_25294(cx + 1, cy + 1, cx + 3, cy + 3, 0xFF482D1E);
                ctx.method_25294(cx + 3, cy + 4, cx + 5, cy + 5, 0xFF482D1E);
                continue;
            }
            float pct = (float) c.life / c.maxLife;
            int alpha = Math.max(0, Math.min(255, (int)(pct * 255)));
            // Ordinary crumbs keep their RGB but replace the alpha with the remaining-life
            // fraction, fading out as they expire.
            int col = (c.color & 0xFFFFFF) | (alpha << 24);
            ctx.method_25294((int) c.x, (int) c.y, (int) c.x + 2, (int) c.y + 2, col);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private double getBuildingCost(BuildingDefinition b) {
        // The base price depends on how many are already owned; every unlocked research targeting
        // this building multiplies it by its costMultiplier.
        int count = data.buildingCounts.getOrDefault(b.id, 0);
        double baseCost = b.getCostForCount(count);
        double mult = 1.0;
        for (ResearchDefinition r : Definitions.RESEARCH) {
            if (data.unlockedResearch.contains(r.id) && b.id.equals(r.targetBuilding)) {
                mult *= r.costMultiplier;
            }
        }
        return baseCost * mult;
    }

    /**
     * Applies the same inverse transform as render, using the unrounded panel position, and tests
     * against the square or the full panel.
     */
    private boolean isMouseOver(double screenX, double screenY) {
        double r = getScaleRatio();
        double lx = (screenX / r - data.overlayX) / data.overlayScale;
        double ly = (screenY / r - data.overlayY) / data.overlayScale;
        return lx >= 0 && lx < (data.minimized ? 24 : PW) && ly >= 0 && ly < (data.minimized ? 24 : PH);
    }

    public boolean handleMouseScrolled(double screenX, double screenY, double amount) {
        // Scroll events over the overlay are claimed (true) even when minimized or on the Ascend
        // tab, where nothing scrolls.
        if (!isMouseOver(screenX, screenY)) return false;
        if (!data.minimized && activeTab != 3) {
            // A positive amount moves toward the top one row per event; clampScroll then caps the
            // other end.
            tabScroll[activeTab] = Math.max(0, tabScroll[activeTab] + (amount > 0 ? -1 : 1));
            clampScroll();
        }
        return true;
    }

    public boolean mouseClicked(double screenX, double screenY, int button) {
        // Only left clicks inside the overlay bounds are handled; everything else is returned as
        // not consumed.
        if (!isMouseOver(screenX, screenY) || button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;

        double r = getScaleRatio();
        double lx = (screenX / r - data.overlayX) / data.overlayScale;
        double ly = (screenY / r - data.overlayY) / data.overlayScale;

        // Pressing the square always begins a drag and marks a pending click; mouseReleased
        // decides whether it was a click that restores the panel.
        if (data.minimized) {
            if (hover((int)lx, (int)ly, 0, 0, 24, 24)) {
                isDragging = true;
                isClickPending = true;
                dragOffsetX = (screenX / r) - data.overlayX;
                dragOffsetY = (screenY / r) - data.overlayY;
                return true;
            }
            return false;
        }

        // The header hit test repeats drawPanel's button layout exactly; any change to labels or
        // spacing there must be mirrored here.
        if (ly < HDR) {
            class_327 f = class_310.method_1551().field_1772;
            String minTxt = "[-]"; String scaleUp = "[+S]"; String scaleDn = "[-S]";
            int minW = f.method_1727(minTxt) + 4; int suW = f.method_1727(scaleUp) + 4; int sdW = f.method_1727(scaleDn) + 4;
            int minX = PW - 2 - minW - 1; int suX = minX - 2 - suW; int sdX = suX - 2 - sdW;

            if (hover((int)lx, (int)ly, minX, 3, minW, HDR - 5)) {
                double screenW = class_310.method_1551().method_22683().method_4486();
                double center = (screenW / r) / 2.0;
                data.minimized = true;
                // Keep the right edge in place when the panel sits on the right half
                if (data.overlayX + (PW * data.overlayScale / 2.0) > center) {
                    data.overlayX += (PW - 24) * data.overlayScale;
                }
                playSound(1.0f);
                return true;
            }
            if (hover((int)lx, (int)ly, suX, 3, suW, HDR - 5)) {
                // Each press changes the scale by 0.1, with 0.4 and 3.0 passed as the bounds.
                data.overlayScale = class_3532.method_15350(data.overlayScale + SCALE_STEP, 0.4, 3.0);
                playSound(1.0f);
                return true;
            }
            if (hover((int)lx, (int)ly, sdX, 3, sdW, HDR - 5)) {
                data.overlayScale = class_3532.method_15350(data.overlayScale - SCALE_STEP, 0.4, 3.0);
                playSound(1.0f);
                return true;
            }
            // Any other point in the header starts moving the panel.
            isDragging = true;
            dragOffsetX = (screenX / r) - data.overlayX;
            dragOffsetY = (screenY / r) - data.overlayY;
            return true;
        }

        if (lx >= COOKIE_X && lx < COOKIE_X + COOKIE_S && ly >= COOKIE_Y && ly < COOKIE_Y + COOKIE_S) {
            clickCookie(lx, ly);
            return true;
        }
        if (ly >= TABS_Y && ly < TABS_Y + 14) {
            // Integer division by TAB_W picks the tab; X 250 gives 248 / 71 = 3 (Ascend), and the
            // bound of 0 to 3 covers the wider last tab and the edges.
            activeTab = (int)((lx - 2) / TAB_W);
            activeTab = class_3532.method_15340(activeTab, 0, 3);
            playSound(1.0f);
            return true;
        }
        if (ly >= LIST_Y) {
            if (activeTab == 3) { // Ascend area
                if (hover((int)lx, (int)ly, 10, LIST_Y + 110, 120, 20)) {
                    // Recomputed at click time rather than taken from the drawn value, so it
                    // matches the current total.
                    long starsToGain = (long)(data.totalCookies / 1e9);
                    if (starsToGain > 0) {
                        // Ascending keeps Nether Stars and adds the new ones, wipes cookies,
                        // totals and every purchase, and ends any frenzy. recalc then applies the
                        // larger star bonus to the now-empty production.
                        data.netherStars += starsToGain;
                        data.cookies = 0;
                        data.totalCookies = 0;
                        data.purchasedUpgrades.clear();
                        data.unlockedResearch.clear();
                        data.buildingCounts.clear();
                        data.activeFrenzyTicks = 0;
                        playSound(0.5f);
                        recalc();
                    }
                }
                // Any click in the Ascend area is consumed, even off the button.
                return true;
            }

            int sbX = LIST_RIGHT + 2;
            if (lx >= sbX && lx < sbX + SB_W) {
                int btnH = 10;
                int scroll = tabScroll[activeTab];
                // Uses LIST_H, the same height drawPanel passes to the list drawers, so the
                // scrollbar geometry here matches what was drawn.
                int visMax = LIST_H / ITEM_H;
                int maxScroll = Math.max(0, getTabSize() - visMax);

                if (hover((int)lx, (int)ly, sbX, LIST_Y, SB_W, btnH)) {
                    tabScroll[activeTab] = Math.max(0, scroll - 1); clampScroll(); return true;
                }
                int dnY = LIST_Y + LIST_H - btnH;
                if (hover((int)lx, (int)ly, sbX, dnY, SB_W, btnH)) {
                    tabScroll[activeTab] = Math.min(maxScroll, scroll + 1); clampScroll(); return true;
                }
                int trackY = LIST_Y + btnH + 1;
                int trackH = LIST_H - btnH * 2 - 2;
                int thumbH = Math.max(8, (int) (Math.min(1.0, visMax / (double) Math.max(1, getTabSize())) * trackH));
                int thumbRange = trackH - thumbH;
                int thumbY = trackY + (maxScroll > 0 ? (int)((double) scroll / maxScroll * thumbRange) : 0);

                // Clicking the track above or below the thumb pages by one screen of 7 rows;
                // pressing on the thumb itself starts a thumb drag instead.
                if ((int)ly < thumbY) {
                    tabScroll[activeTab] = Math.max(0, scroll - visMax);
                } else if ((int)ly >= thumbY + thumbH) {
                    tabScroll[activeTab] = Math.min(maxScroll, scroll + visMax);
                } else {
                    sbDragging = true;
                    // The start Y is stored in overlay space, not panel-local space; mouseDragged
                    // divides the difference by overlayScale.
                    sbDragStartY = screenY / r;
                    sbDragStartScroll = scroll;
                }
                clampScroll();
                return true;
            }
            // Row index is the slot under the cursor plus the scroll offset. With ly 200: (200 -
            // 141) / 28 = 2, so the item is scroll + 2. clickListItem ignores out-of-range
            // indexes.
            clickListItem((int)((ly - LIST_Y) / ITEM_H) + tabScroll[activeTab]);
        }
        return true;
    }

    public boolean mouseReleased(double screenX, double screenY, int button) {
        // A click on the minimized square without dragging restores the panel
        if (isDragging && isClickPending && data.minimized) {
            double r = getScaleRatio();
            double screenW = class_310.method_1551().method_22683().method_4486();
            double center = (screenW / r) / 2.0;
            data.minimized = false;
            if (data.overlayX + (24 * data.overlayScale / 2.0) > center) {
                data.overlayX -= (PW - 24) * data.overlayScale;
            }
            playSound(1.0f);
        }
        // Both drag states end on any release, whichever one was active.
        sbDragging = false;
        isDragging = false;
        return isMouseOver(screenX, screenY);
    }

    public boolean mouseDragged(double screenX, double screenY, int button, double dx, double dy) {
        double r = getScaleRatio();
        if (sbDragging) {
            int visMax = LIST_H / ITEM_H;
            int maxScroll = Math.max(0, getTabSize() - visMax);
            // 196 - 22 = 174, the same track height drawScrollbar uses; thumbRange is kept at
            // least 1 so the division below cannot be by zero.
            int trackH = LIST_H - (10 * 2 + 2);
            int thumbH = Math.max(8, (int) (Math.min(1.0, visMax / (double) Math.max(1, getTabSize())) * trackH));
            int thumbRange = Math.max(1, trackH - thumbH);
            double dyScroll = ((screenY / r) - sbDragStartY) / data.overlayScale;
            // Mouse travel over the thumb range maps onto the full scroll range. With range 114
            // and maxScroll 13, moving 57 local units adds 6.5 rows, which rounds to 7.
            int newScroll = (int)Math.round(sbDragStartScroll + (dyScroll / thumbRange) * maxScroll);
            tabScroll[activeTab] = Math.max(0, Math.min(maxScroll, newScroll));
            return true;
        }
        if (isDragging) {
            // Each new position is compared with the current one, so a pending click is cancelled
            // only when a single update moves more than 2 units.
            double moveDX = Math.abs((screenX / r) - dragOffsetX - data.overlayX);
            double moveDY = Math.abs((screenY / r) - dragOffsetY - data.overlayY);
            if (moveDX > 2.0 || moveDY > 2.0) isClickPending = false;
            data.overlayX = (screenX / r) - dragOffsetX;
            data.overlayY = (screenY / r) - dragOffsetY;
            return true;
        }
        return isMouseOver(screenX, screenY);
    }

    private void clickCookie(double lx, double ly) {
        // A click earns the per-click rate times any frenzy multiplier, and it counts toward the
        // lifetime total used for ascending.
        double gained = data.cookiesPerClick * frenzyMult();
        data.cookies += gained;
        data.totalCookies += gained;
        cookieAnim = 4;
        playSound(1.2f);

        // Text starts slightly left of and above the click point and lives 30 ticks.
        floaters.add(new FloatingText("+" + formatNum(gained), (float)lx - 5f, (float)ly - 8f, 30));

        int[] colors = {0xFF3D271D, 0xFF9E6941, 0xFFC18D5D, 0xFF482D1E};
        for (int i = 0; i < 6; i++) {
            // Six crumbs burst from the click point with horizontal speed -3 to 3, initial upward
            // speed 0 to 5 units per tick, and a life of 15 to 24 ticks.
            float vx = (float)((Math.random() - 0.5) * 6.0);
            float vy = (float)((Math.random() - 1.0) * 5.0);
            int c = colors[(int)(Math.random() * colors.length)];
            crumbs.add(new Crumb((float)lx, (float)ly, vx, vy, 15 + (int)(Math.random() * 10), c));
        }
    }

    private void clickListItem(int idx) {
        // Each branch checks the index against its own list, so clicks below the last row do
        // nothing. Upgrades and research can be bought only once; buildings can be bought
        // repeatedly at the rising price.
        if (activeTab == 0 && idx >= 0 && idx < Definitions.UPGRADES.size()) {
            UpgradeDefinition u = Definitions.UPGRADES.get(idx);
            if (!data.purchasedUpgrades.contains(u.id) && data.cookies >= u.cost) {
                data.cookies -= u.cost;
                data.purchasedUpgrades.add(u.id);
                playSound(1.0f);
                recalc();
            }
        } else if (activeTab == 1 && idx >= 0 && idx < Definitions.BUILDINGS.size()) {
            BuildingDefinition b = Definitions.BUILDINGS.get(idx);
            double cost = getBuildingCost(b);
            if (data.cookies >= cost) {
                data.cookies -= cost;
                // A missing count is treated as 0, so the first purchase stores 1.
                data.buildingCounts.put(b.id, data.buildingCounts.getOrDefault(b.id, 0) + 1);
                playSound(1.0f);
                recalc();
            }
        } else if (activeTab == 2 && idx >= 0 && idx < Definitions.RESEARCH.size()) {
            ResearchDefinition r = Definitions.RESEARCH.get(idx);
            if (!data.unlockedResearch.contains(r.id) && data.cookies >= r.cost) {
                data.cookies -= r.cost;
                data.unlockedResearch.add(r.id);
                playSound(1.0f);
                recalc();
            }
        }
    }

    /**
     * Rebuilds both rates from scratch. Click value is 1 times every owned upgrade multiplier.
     * Per-second value sums count × baseCps × the product of research production multipliers for
     * each building, then adds 1% per Nether Star. For example, 10 buildings at 0.5 with one 2x
     * research give 10, and 25 stars raise that to 12.5.
     */
    public void recalc() {
        double cpc = 1.0;
        for (UpgradeDefinition u : Definitions.UPGRADES)
            if (data.purchasedUpgrades.contains(u.id)) cpc *= u.cpcMultiplier;
        data.cookiesPerClick = cpc;

        double cps = 0.0;
        for (BuildingDefinition b : Definitions.BUILDINGS) {
            int count = data.buildingCounts.getOrDefault(b.id, 0);
            double researchMult = 1.0;
            for (ResearchDefinition r : Definitions.RESEARCH) {
                if (data.unlockedResearch.contains(r.id) && b.id.equals(r.targetBuilding)) {
                    researchMult *= r.productionMultiplier;
                }
            }
            cps += count * b.baseCps * researchMult;
        }

        // Apply Nether Star Prestige Multiplier to base CPS
        cps *= (1.0 + (data.netherStars * 0.01));

        data.cookiesPerSecond = cps;
    }

    /**
     * Returns 1.0 while minimized, even during an active frenzy.
     */
    private double frenzyMult() { return data.activeFrenzyTicks > 0 && !data.minimized ? data.activeFrenzyMult : 1.0; }
    private double clickMult() { return frenzyMult(); }

    /**
     * Keeps the active tab's offset between 0 and the list size minus 7 rows; it must not run
     * while the Ascend tab is active, because tabScroll has no slot for it.
     */
    private void clampScroll() {
        int visMax = LIST_H / ITEM_H;
        int maxScroll = Math.max(0, getTabSize() - visMax);
        tabScroll[activeTab] = class_3532.method_15340(tabScroll[activeTab], 0, maxScroll);
    }

    /**
     * Half-open bounds: x is included and x + w is not, so adjacent areas never both match.
     */
    private boolean hover(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Values of 1000 or more use a suffix: 1500 gives "1.5K" and 1234567 gives "1.23M". Values
     * strictly between 0 and 10 keep one decimal; 0 and the rest show none. String.format uses the
     * default locale, so the decimal separator can differ.
     */
    private String formatNum(double v) {
        if (v >= 1e15) return String.format("%.2fQd", v / 1e15);
        if (v >= 1e12) return String.format("%.2fT",  v / 1e12);
        if (v >= 1e9)  return String.format("%.2fB",  v / 1e9);
        if (v >= 1e6)  return String.format("%.2fM",  v / 1e6);
        if (v >= 1e3)  return String.format("%.1fK",  v / 1e3);
        if (v < 10.0 && v > 0.0) return String.format("%.1f", v);
        return String.format("%.0f", v);
    }

    /**
     * A rising label whose remaining life over its starting life drives its fade.
     */
    private static final class FloatingText {
        final String text;
        float x, y;
        int life, maxLife;
        FloatingText(String t, float x, float y, int l) {
            this.text = t; this.x = x; this.y = y; this.life = l; this.maxLife = l;
        }
    }

    /**
     * A particle moved by its speed every tick. The colour -1 marks a falling frenzy cookie with
     * no gravity or fade; any other value is an ARGB colour whose alpha is replaced while drawing.
     */
    private static final class Crumb {
        float x, y, vx, vy;
        int life, maxLife, color;
        Crumb(float x, float y, float vx, float vy, int life, int color) {
            this.x = x; this.y = y; this.vx = vx; this.vy = vy;
            this.life = life; this.maxLife = life; this.color = color;
        }
    }
}
