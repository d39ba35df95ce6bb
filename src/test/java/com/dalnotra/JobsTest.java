/*
 * Checks a client mod's shift lightning and particle jobs, each test in a freshly loaded game
 * whose classes pass through Mixin. Each test drives the game through Example's helpers and reads
 * back the static state they leave behind: the marked entity ids, the players sent shift
 * lightning, and the spawn count. The InGame interceptor sets a new temporary user.dir before
 * loading this class again and creating the instance. Because of that order, the config path
 * points into an empty folder for every test.
 */
package com.dalnotra;

import static daot.ShiftLightningClientTracker.MARKED;
import static daot.ShiftParticleHelper.*;
import static launch.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.*;

import launch.Loader;
import net.minecraft.class_1538;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.platform.commons.support.ReflectionSupport;

@ExtendWith(JobsTest.InGame.class)
class JobsTest {

	/**
	 * This is built when the reloaded instance is created, after InGame has changed user.dir, so
	 * no config file exists unless a test writes one.
	 */
	private final Path config = Path.of(System.getProperty("user.dir"), "config", "daot-particle-lite.properties");

	@Test
	void chargeupMarksThePacketsEntityAndBoltsWithin32Blocks() {
		packet(new class_746(1, 0, 64, 0));
		assertTrue(MARKED.contains(2));
		// This bolt is 20, 20 and 10 away from the player at 0, 64, 0, which is a distance of 30.
		assertTrue(marked(new class_1538(3, 20, 84, 10, false)));
		assertFalse(marked(new class_1538(4, 33, 64, 0, false)));
	}

	@Test
	void chargeupWindowClosesAfter5Seconds() throws InterruptedException {
		packet(new class_746(1, 0, 64, 0));
		// Waiting 5100 ms passes the 5 second window. The tick then runs the end-of-tick
		// listeners, which are the only place the window is checked here.
		Thread.sleep(5100);
		tick();
		assertFalse(marked(new class_1538(3, 0, 64, 0, false)));
	}

	@Test
	void withNoLocalPlayerThePacketsEntityIsMarkedButNoWindowOpens() {
		packet(null);
		assertTrue(MARKED.contains(2));
		assertFalse(marked(new class_1538(3, 0, 64, 0, false)));
	}

	@Test
	void cosmeticBoltsAreMarkedWithNoWindowOpen() {
		assertTrue(marked(new class_1538(3, 500, 64, 0, true)));
		assertFalse(marked(new class_1538(4, 0, 64, 0, false)));
	}

	@Test
	void shiftLightningReachesTrackingPlayersAndPlayersWithin128BlocksOnceEach() {
		// Both senders list players 10 and 11 with no repeats. Player 12, 129 blocks off, is left
		// out.
		assertEquals("[10, 11] [10, 11]", broadcast());
	}

	@Test
	void withNoConfigTheDefault3IsWrittenAndCalls1And4And7Pass() throws IOException {
		// Without a config file, every third call passes.
		assertEquals("1 4 7", passing(7));
		assertTrue(Files.readAllLines(config).contains("calls_per_effect=3"));
	}

	@Test
	void throttledGroupsCountApartAndPreshiftGroupsAlwaysPass() {
		shift();
		shiftScaled();
		shiftBound();
		smokeBound();
		smokeBoundScaled();
		bloodSimple();
		bloodScaled();
		// The seven throttled calls spawn only 4 effects. So each group keeps its own count rather
		// than sharing one.
		assertEquals(4, spawned);
		preshift();
		preshift();
		preshiftBound();
		preshiftBound();
		assertEquals(8, spawned);
	}

	@ParameterizedTest
	@CsvSource({"0, 3, 1 2 3", "50, 21, 1 21", "abc, 4, 1 4"})
	void callsPerEffectIsClampedAndABadValueGives3(String value, int calls, String passing) throws IOException {
		Files.createDirectories(config.getParent());
		Files.writeString(config, "calls_per_effect=" + value);
		assertEquals(passing, passing(calls));
	}

	/** Runs each test in a fresh game from the loader stand-in, in a new temporary working directory. */
	static class InGame implements InvocationInterceptor {

		@Override
		public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> test,
			ExtensionContext context) throws Throwable {
			// The call that JUnit made is skipped. The same method is then run on a copy of the
			// class loaded by Loader.game(), so the mixins apply and the static state starts
			// empty.
			invocation.skip();
			System.setProperty("user.dir", Files.createTempDirectory("game").toString());
			Class<?> type = Loader.game().loadClass(JobsTest.class.getName());
			Method method = type.getDeclaredMethod(test.getExecutable().getName(), test.getExecutable().getParameterTypes());
			ReflectionSupport.invokeMethod(method, ReflectionSupport.newInstance(type), test.getArguments().toArray());
		}

		@Override
		public void interceptTestTemplateMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> test,
			ExtensionContext context) throws Throwable {
			// Parameterized cases arrive through this hook. Forwarding them runs each case in a
			// fresh game, with its CSV arguments.
			interceptTestMethod(invocation, test, context);
		}
	}
}
