// Stand-in for the framework's RunnableWithResultSync (obfuscated b.b.x.m).
package b.b.x;

public interface m {
    Object run();
}
