/*
 * Pairs a subscriber object with one of its handler methods. Two subscriptions are equal only when
 * they hold the very same subscriber instance and equal methods.
 */
package ads.callback;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;

    /**
     * Whether this subscription is still active.
     */
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the cached signature string directly, so buildMethodString must already have run on
        // this method, for example through an earlier equals call.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
