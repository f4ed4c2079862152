/*
 * Tests the TTS wrapper under Robolectric's shadow speech engine. Each test builds an instance
 * through start, which also drives the engine's init callback by hand. The tests then check the
 * queue mode of each read, stop and shutdown, completion callbacks, and the log messages from
 * init.
 */
package com.solvodor.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TTSTest {
	/**
	 * Counts completion callbacks; JUnit makes a new instance per test, so it starts at zero.
	 */
	int done = 0;

	TTS start(int status) {
		TTS t = new TTS(RuntimeEnvironment.getApplication());
		t.SetOnCompleteListener(() -> done++);
		// Init is fired by hand with the given status, so each test picks success or failure.
		shadowOf(t.tts).getOnInitListener().onInit(status);
		return t;
	}

	@Test
	public void readsInEachModeStopsAndShutsDown() {
		TTS t = start(TextToSpeech.SUCCESS);
		for (int mode : new int[] {0, 1, 2, -1}) {
			assertEquals(TextToSpeech.SUCCESS, t.Read("m" + mode, mode));
			// Mode 0 should map to QUEUE_FLUSH (0); 1, 2 and -1 should all map to QUEUE_ADD (1).
			assertEquals(mode == 0 ? 0 : 1, shadowOf(t.tts).getQueueMode());
		}
		assertEquals("m-1", shadowOf(t.tts).getLastSpokenText());
		assertEquals(TextToSpeech.SUCCESS, t.Stop());
		assertTrue(shadowOf(t.tts).isStopped());
		t.Shutdown();
		assertTrue(shadowOf(t.tts).isShutdown());
	}

	@Test
	public void listenerHearsEachUtteranceOnlyAfterInitSucceeds() {
		start(TextToSpeech.ERROR).Read("a", 0);
		// Idling the main looper runs any posted completion callbacks before done is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(0, done);
		TTS t = start(TextToSpeech.SUCCESS);
		t.Read("a", 1);
		t.Read("b", 1);
		ShadowLooper.idleMainLooper();
		// Both reads after a successful init count, taking done from 0 to 2.
		assertEquals(2, done);
		// The failed instance was started first, so its log entry comes first.
		assertEquals("init fail", ShadowLog.getLogsForTag(TTS.tag).get(0).msg);
		assertEquals("init succ", ShadowLog.getLogsForTag(TTS.tag).get(1).msg);
	}
}
