/*
 * Runs the test setup once, draws one more frame, and prints how many sprites exist per class
 * simple name and image resource name, sorted by the TreeMap.
 */
package com.fenrovo.summertrees;

import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start(){
		GLActivityTest t = new GLActivityTest();
		t.open();
		t.frame();
		System.out.println("drawn: " + t.e.sprites.stream().collect(Collectors.groupingBy(s -> s.getClass().getSimpleName() + " " + t.name(s), TreeMap::new, Collectors.counting())));
	}
}
