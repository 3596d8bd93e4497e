// Stand-in for the ad adapter's status listener; CallbackDispatcher overrides none of its methods, so it declares none.
package adstatus;

public interface AdStatusListener {
}
