package com.fenrovo.opengl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

// Stand-in for the device's GL driver: hands out texture names, counts every call.
public class StubGL {
	public Map<String, Integer> calls = new HashMap<>();
	int textures;

	public GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, m, args) -> {
		calls.merge(m.getName(), 1, Integer::sum);
		if (m.getName().equals("glGenTextures"))
			for (int i = 0; i < (int)args[0]; i++)
				((int[])args[1])[(int)args[2] + i] = ++textures;
		return null;
	});
}
