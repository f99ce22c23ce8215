/*
 * Callbacks a screen must accept: a timed tick, paint, two key, three pointer and two no-argument
 * hooks.
 */
package sk.minotra.tt;

public interface g {
	
	public void a(long time);
	
	public void a( a.h.b graphicsProxy );
	
	public void a(a.e.a_2 key);
	
	public void b(a.e.a_2  key);

	public void a(int x, int y);
	
	public void b(int x, int y);
	
	public void c(int x, int y);
	
	public void d();
	
	public void e();
	
}
