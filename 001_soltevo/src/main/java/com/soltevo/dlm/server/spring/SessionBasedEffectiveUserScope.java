/*
 * Spring bean scope that keeps one bean instance per effective user and bean name, shared across
 * requests and sessions. The effective user is read from a Wrapper stored as an HTTP session
 * attribute on the current request, so every get or remove must run on a thread with Spring
 * request attributes bound. get creates the bean through the factory on a cache miss and stores it
 * under that user's key. Destruction callbacks are ignored and no contextual objects are offered.
 */
package com.soltevo.dlm.server.spring;

import com.soltevo.common.platform.User;
import com.soltevo.common.util.Cache;
import com.soltevo.common.util.Wrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.config.Scope;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class SessionBasedEffectiveUserScope implements Scope {
    /**
     * Looked up only in session scope; a request-scoped attribute with this name is not seen.
     */
    private static final String EFFECTIVE_USER_WRAPPER_SESSION_ATTRIBUTE = "scopedTarget.effectiveUserWrapper";

    /**
     * A single cache serves all users; the ObjectKey keeps each user's instance of the same bean
     * name separate.
     */
    private Cache<ObjectKey, Object> objectCache =
        new Cache<ObjectKey, Object>("com.soltevo.common.util:type=Cache,name=EffectiveUserScopedBeanCache");

    public SessionBasedEffectiveUserScope() {
    }

    /**
     * Synchronized so the lookup, creation and put form one step; otherwise two threads could both
     * miss, both create, and the later put would replace the instance the first caller got. For
     * example, user A asking for "report" twice gets one instance, while user B gets their own.
     */
    public synchronized Object get(final String name, final ObjectFactory objectFactory) {
        User effectiveUser = currentEffectiveUser();
        ObjectKey objectKey = new ObjectKey(effectiveUser, name);
        Object object = objectCache.get(objectKey);

        if (object == null) {
            object = objectFactory.getObject();
            objectCache.put(objectKey, object);
        }

        return object;
    }

    /**
     * Drops only the current user's instance for this name; other users' instances under the same
     * name stay cached.
     */
    public synchronized Object remove(String name) {
        User effectiveUser = currentEffectiveUser();
        ObjectKey objectKey = new ObjectKey(effectiveUser, name);
        return objectCache.remove(objectKey);
    }

    public String getConversationId() {
        return currentEffectiveUser().getName();
    }

    /**
     * The callback is discarded, so cached beans get no destruction notification from this scope.
     */
    public void registerDestructionCallback(String name, Runnable callback) {
    }

    /**
     * This scope offers no contextual objects.
     */
    public Object resolveContextualObject(String key) {
        return null;
    }

    /**
     * Throws IllegalStateException when the session lacks the wrapper; Spring's
     * currentRequestAttributes also throws when no request is bound to the thread.
     */
    private User currentEffectiveUser() {
        RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
        Wrapper<User> effectiveUserWrapper =
            (Wrapper<User>)requestAttributes.getAttribute(EFFECTIVE_USER_WRAPPER_SESSION_ATTRIBUTE,
                                                          RequestAttributes.SCOPE_SESSION);

        if (effectiveUserWrapper == null) {
            throw new IllegalStateException("Unable to create bean with EffectiveUserScope without the " +
                "effectiveUserWrapper set in the session");
        }

        return effectiveUserWrapper.getWrapped();
    }

    /**
     * Equality and hash both combine user and bean name, so keys match only when User equals
     * matches and the names are equal.
     */
    private static class ObjectKey {
        private User effectiveUser;
        private String beanName;

        private ObjectKey(final User effectiveUser, final String beanName) {
            this.effectiveUser = effectiveUser;
            this.beanName = beanName;
        }

        public int hashCode() {
            return (new HashCodeBuilder())
                .append(effectiveUser)
                .append(beanName).toHashCode();
        }

        public boolean equals(final Object obj) {
            if (!(obj instanceof ObjectKey)) {
                return false;
            }

            ObjectKey rhs = (ObjectKey)obj;

            return (new EqualsBuilder())
                .append(beanName, rhs.beanName)
                .append(effectiveUser, rhs.effectiveUser)
                .isEquals();
        }

        public String toString() {
            return String.format("ObjectKey(%s, %s)", effectiveUser.getName(), beanName);
        }
    }
}
