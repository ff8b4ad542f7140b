/*
 * Holds live HUD motes and per-key spawn cooldowns under one lock. trySpawn checks the budget and
 * cooldown before adding a mote, and tick drops expired motes. snapshot hands the renderer a copy,
 * so drawing never iterates the shared deque.
 */
package io.github.rensara.tinymotes.screen;

import io.github.rensara.tinymotes.config.TinyMotesConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScreenMoteManager {
	private final TinyMotesConfig config;
	private final ArrayDeque<ScreenMote> motes = new ArrayDeque<>();
	/**
	 * Maps each key to the first game tick at which that key may spawn again.
	 */
	private final Map<String, Long> cooldowns = new HashMap<>();
	private int spawnSequence;

	public ScreenMoteManager(TinyMotesConfig config) {
		this.config = config;
	}

	public synchronized void clear() {
		this.motes.clear();
		this.cooldowns.clear();
		this.spawnSequence = 0;
	}

	public synchronized void tick(long gameTime) {
		Iterator<ScreenMote> iterator = this.motes.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isExpired(gameTime)) {
				iterator.remove();
			}
		}

		// Stale cooldowns are pruned only on ticks that are multiples of 100, but lookups already
		// let past times through.
		if (gameTime % 100L == 0L) {
			this.cooldowns.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
		}
	}

	public synchronized boolean trySpawn(String key, int cooldownTicks, ScreenMoteStyle style, long gameTime) {
		if (!this.canSpawn(key, cooldownTicks, gameTime, 1)) {
			return false;
		}

		this.addMote(key, style, gameTime, 0);
		return true;
	}

	private boolean canSpawn(String key, int cooldownTicks, long gameTime, int burstCount) {
		// The budget is half the configured cap, with a floor of 8. A cap of 40 allows 20 motes,
		// and a cap of 10 allows 8, so with 8 live motes 8 + 1 > 8 rejects.
		int hudBudget = Math.max(8, this.config.effectiveMaxMotes() / 2);
		if (!this.config.screenMotes || this.motes.size() + burstCount > hudBudget) {
			return false;
		}

		Long nextTime = this.cooldowns.get(key);
		if (nextTime != null && gameTime < nextTime) {
			return false;
		}

		// The cooldown is claimed before the mote is added, and a zero or negative cooldown still
		// blocks the same key for one tick.
		this.cooldowns.put(key, gameTime + Math.max(1, cooldownTicks));
		return true;
	}

	private void addMote(String key, ScreenMoteStyle style, long gameTime, int burstIndex) {
		// Seed mixes key, type, time and a running sequence so simultaneous motes land in different spots
		int variationSeed = key.hashCode() * 31
			+ style.type().ordinal()
			+ (int) (gameTime ^ gameTime >>> 32)
			+ ++this.spawnSequence * -1640531527
			+ burstIndex * -2048144789;
		float phase = Math.floorMod(variationSeed, 3600) * 0.0017453292F;
		// Lifetime is floored at 6 so normalizedAge never divides by zero, and rgb is masked to 24
		// bits so the renderer can OR alpha into the top byte.
		this.motes.add(new ScreenMote(
			style.type(),
			ScreenMotePlacement.randomized(style.anchor(), variationSeed),
			gameTime,
			Math.max(6, style.lifetimeTicks()),
			Math.max(0.1F, style.scale()),
			style.rgb() & 0xFFFFFF,
			style.driftX(),
			style.driftY(),
			(float) Math.toRadians(style.rotationDegrees()),
			phase
		));
	}

	public synchronized List<ScreenMote> snapshot() {
		return new ArrayList<>(this.motes);
	}
}
