/*
 * Lists every mote kind with fixed presentation data: a texture name, a default lifetime in ticks,
 * a default scale, an Animation style and a world-emissive flag. MoteSpriteRenderer builds one
 * render type per constant from textureName. It also picks alpha, scale and rotation curves from
 * animation and adds worldUprightCorrectionRadians to each quad's roll. uiDisplayScaleMultiplier
 * returns 2.0 for a fixed set of constants and 1.0 for the rest.
 */
package io.github.rensara.tinymotes.mote;

public enum MoteType {
    /**
     * Arguments in order are texture name, default lifetime in ticks, default scale, animation and
     * world-emissive flag. Constants that share an animation, such as EXCLAMATION, CLINK and
     * CRIT_STAR with SNAP, fade, grow and wobble alike.
     */
    DOTS("dots", 30, 0.74F, Animation.FLOAT, false),
    PUFF("puff", 18, 1.00F, Animation.PUFF, false),
    FLUFF("fluff", 32, 0.92F, Animation.FLOAT, false),
    FEATHER("feather", 38, 0.90F, Animation.FEATHER, false),
    HEART("heart", 34, 0.88F, Animation.HEART, true),
    NOTE("note", 32, 0.84F, Animation.NOTE, true),
    EXCLAMATION("exclamation", 22, 0.82F, Animation.SNAP, true),
    QUESTION("question", 30, 0.84F, Animation.FLOAT, true),
    TENSION_LINES("tension_lines", 20, 0.90F, Animation.QUIVER, true),
    FOCUS_LINE("focus_line", 18, 0.90F, Animation.SNAP, true),
    ZZZ("zzz", 42, 0.90F, Animation.ZZZ, true),
    CRUMB("crumb", 20, 0.76F, Animation.SCATTER, false),
    BUBBLE("bubble", 34, 0.86F, Animation.BUBBLE, true),
    CLINK("clink", 16, 0.82F, Animation.SNAP, false),
    SPLASH("splash", 18, 0.94F, Animation.SPLASH, false),
    CRIT_STAR("crit_star", 18, 0.90F, Animation.SNAP, true),
    SWORD_SLASH("sword_slash", 20, 0.86F, Animation.STREAK, false),
    IMPACT_RING("impact_ring", 16, 1.00F, Animation.RING, false),
    /**
     * Has the shortest default lifetime (14 ticks) and the largest default scale (1.35) in this
     * table.
     */
    MOTION_SCRATCH("motion_scratch", 14, 1.35F, Animation.STREAK, false),
    POLLEN("pollen", 36, 0.72F, Animation.FLOAT, true),
    PETAL("petal", 40, 0.82F, Animation.FEATHER, true),
    ENDERMAN_ELLIPSIS("enderman_ellipsis", 30, 0.92F, Animation.QUIVER, true),
    HONEY_DROP("honey_drop", 30, 0.88F, Animation.BUBBLE, true),
    HONEYCOMB_HEX("honeycomb_hex", 28, 0.90F, Animation.SNAP, true),
    CROP_HARVEST("crop_harvest", 26, 0.92F, Animation.SCATTER, false),
    HOE_SOIL("hoe_soil", 22, 0.92F, Animation.PUFF, false),
    BONEMEAL_GROWTH("bonemeal_growth", 30, 0.92F, Animation.FLOAT, true),
    /**
     * The texture name is a separate string and need not match the constant name; here it differs.
     */
    WATER_BUBBLE("water_bubble_unique", 28, 0.90F, Animation.BUBBLE, true),
    LAVA_HOT_UI("lava_hot_ui", 26, 1.04F, Animation.QUIVER, true),
    MILK_DROP("milk_drop", 26, 0.88F, Animation.BUBBLE, true),
    FIREFLY_GLOW("firefly_glow", 38, 0.88F, Animation.FLOAT, true),
    POTION_HEALING("potion_healing", 30, 0.92F, Animation.HEART, true),
    POTION_POISON("potion_poison", 28, 0.90F, Animation.BUBBLE, true),
    POTION_SPEED("potion_speed", 24, 0.96F, Animation.STREAK, true),
    POTION_FIRE_RESISTANCE("potion_fire_resistance", 30, 0.94F, Animation.QUIVER, true),
    POTION_WATER_BREATHING("potion_water_breathing", 30, 0.94F, Animation.BUBBLE, true),
    RARE_CRYSTAL("rare_crystal", 34, 0.94F, Animation.SNAP, true),
    EMERALD_GLINT("emerald_glint", 32, 0.94F, Animation.SNAP, true),
    NETHERITE_GLINT("netherite_glint", 34, 0.96F, Animation.SNAP, true),
    ARCHAEOLOGY_DUST("archaeology_dust", 28, 0.82F, Animation.PUFF, false),
    CAKE_BITE("cake_bite", 24, 0.84F, Animation.SCATTER, false),
    FIREWORK_SPARK("firework_spark", 20, 0.70F, Animation.SNAP, true),
    ELYTRA_PROGRESSION("elytra_progression", 38, 1.00F, Animation.FEATHER, true),
    WITHER_SKULL_RARE("wither_skull_rare", 34, 0.94F, Animation.QUIVER, true),
    NETHER_STAR_REWARD("nether_star_reward", 38, 1.02F, Animation.SNAP, true),
    BLAZE_ROD_PROGRESSION("blaze_rod_progression", 30, 0.90F, Animation.QUIVER, true),
    /**
     * The texture name differs from the constant name here too; texture lookup uses only
     * textureName.
     */
    GOLDEN_DANDELION_BABY("golden_dandelion_camel", 34, 0.96F, Animation.HEART, true),
    COW_MILK("cow_milk", 28, 0.88F, Animation.BUBBLE, true),
    SHEEP_SHEARING("sheep_shearing", 28, 0.90F, Animation.PUFF, false),
    DRAGON_CELEBRATION("dragon_celebration", 44, 1.18F, Animation.SNAP, true),
    ARROW_HIT_GREEN("arrow_hit_green", 20, 0.62F, Animation.STREAK, true);

    /**
     * Public because the renderer reads it directly to build each type's texture path.
     */
    public final String textureName;
    private final int defaultLifetimeTicks;
    private final float defaultScale;
    private final Animation animation;
    private final boolean worldEmissive;

    MoteType(String textureName, int defaultLifetimeTicks, float defaultScale, Animation animation, boolean worldEmissive) {
        this.textureName = textureName;
        this.defaultLifetimeTicks = defaultLifetimeTicks;
        this.defaultScale = defaultScale;
        this.animation = animation;
        this.worldEmissive = worldEmissive;
    }

    /**
     * These getters return constructor values held in final fields; nothing in the enum derives or
     * changes them.
     */
    public int defaultLifetimeTicks() {
        return defaultLifetimeTicks;
    }

    public float defaultScale() {
        return defaultScale;
    }

    public Animation animation() {
        return animation;
    }

    public boolean worldEmissive() {
        return worldEmissive;
    }

    /**
     * Types not listed fall to the default of 1.0, so a new constant gets no enlargement unless it
     * is added here.
     */
    public float uiDisplayScaleMultiplier() {
        return switch (this) {
            case ARCHAEOLOGY_DUST,
                    CAKE_BITE,
                    FIREWORK_SPARK,
                    WITHER_SKULL_RARE,
                    NETHER_STAR_REWARD,
                    BLAZE_ROD_PROGRESSION,
                    GOLDEN_DANDELION_BABY,
                    COW_MILK,
                    SHEEP_SHEARING -> 2.0F;
            default -> 1.0F;
        };
    }

    /**
     * Extra roll added to the camera-facing quad when the mote is rendered in the world,
     * so that the sprite appears upright there. Symmetric sprites need none; the rest are
     * turned by half a revolution.
     */
    public float worldUprightCorrectionRadians() {
        // The switch has no default, so the compiler requires every constant to appear in one of
        // the two lists. A new constant will not build until it is placed in one.
        return switch (this) {
            // With zero correction, these are drawn turned half a revolution relative to the pi
            // group, because the renderer's negated x and y scale adds a half turn that pi would
            // cancel.
            case DOTS,
                    BUBBLE,
                    CRIT_STAR,
                    IMPACT_RING,
                    POLLEN -> 0.0F;
            case PUFF,
                    FLUFF,
                    FEATHER,
                    HEART,
                    NOTE,
                    EXCLAMATION,
                    QUESTION,
                    TENSION_LINES,
                    FOCUS_LINE,
                    ZZZ,
                    CRUMB,
                    CLINK,
                    SPLASH,
                    SWORD_SLASH,
                    MOTION_SCRATCH,
                    PETAL,
                    ENDERMAN_ELLIPSIS,
                    HONEY_DROP,
                    HONEYCOMB_HEX,
                    CROP_HARVEST,
                    HOE_SOIL,
                    BONEMEAL_GROWTH,
                    WATER_BUBBLE,
                    LAVA_HOT_UI,
                    MILK_DROP,
                    FIREFLY_GLOW,
                    POTION_HEALING,
                    POTION_POISON,
                    POTION_SPEED,
                    POTION_FIRE_RESISTANCE,
                    POTION_WATER_BREATHING,
                    RARE_CRYSTAL,
                    EMERALD_GLINT,
                    NETHERITE_GLINT,
                    ARCHAEOLOGY_DUST,
                    CAKE_BITE,
                    FIREWORK_SPARK,
                    ELYTRA_PROGRESSION,
                    WITHER_SKULL_RARE,
                    NETHER_STAR_REWARD,
                    BLAZE_ROD_PROGRESSION,
                    GOLDEN_DANDELION_BABY,
                    COW_MILK,
                    SHEEP_SHEARING,
                    DRAGON_CELEBRATION,
                    ARROW_HIT_GREEN -> (float) Math.PI;
        };
    }

    /**
     * Selects the curve branches in MoteSpriteRenderer's alphaFor, scaleFor and rotationFor.
     * Values with no case there take the default branch, and SCATTER has no case in any of the
     * three.
     */
    public enum Animation {
        FLOAT,
        PUFF,
        FEATHER,
        HEART,
        NOTE,
        SNAP,
        QUIVER,
        ZZZ,
        SCATTER,
        BUBBLE,
        SPLASH,
        RING,
        STREAK
    }
}
