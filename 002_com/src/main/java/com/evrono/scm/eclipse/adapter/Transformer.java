package com.evrono.scm.eclipse.adapter;

import com.evrono.scm.eclipse.util.logging.LoggerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;

/**
 * Creates a chain of Adapters to support adapting objects to targets.
 * 
 */
public class Transformer implements IAdapterFactory {
    
    private static final Logger LOGGER = LoggerUtils.getLogger(Transformer.class);

    /**
     * Node in a backward-linked chain of the factories already used on the current adaptation
     * path. The root Link made by the no-argument constructor holds no factory and no previous
     * link.
     */
    private class Link {
        private IAdapterFactory adapterFactory;
        private Link previous;
        
        private Link() {
        }
        
        private Link(IAdapterFactory adapterFactory, Link previous) {
            this.adapterFactory = adapterFactory;
            this.previous = previous;
        }
        
        /**
         * Compares factories by identity and walks back to the root. This lets transform skip a
         * factory already on the path, so chains such as A to B to A cannot recurse forever.
         */
        private boolean hasUsed(IAdapterFactory adapterFactory) { 
            return this.adapterFactory == adapterFactory ? true : 
                this.previous == null ? false : this.previous.hasUsed(adapterFactory);
        }
    }
    
    /**
     * Orders candidate factories so the most specific source type is tried first. When two source
     * types are unrelated, the one the object already is an instance of goes first.
     */
    private class FactoryComparator implements Comparator<IAdapterFactory> {
        private Object object;
        
        private FactoryComparator(Object object) {
            this.object = object;
        }
        
        @Override
        public int compare(IAdapterFactory factoryA, IAdapterFactory factoryB) {
            Class<?> sourceTypeA = sourceMap.get(factoryA);
            Class<?> sourceTypeB = sourceMap.get(factoryB);
            // A supertype source sorts after its subtype. For example, a factory from Object goes
            // after one from String, so the String factory is tried first.
            if (sourceTypeA.isAssignableFrom(sourceTypeB)) {
                return 1;
            } else if (sourceTypeB.isAssignableFrom(sourceTypeA)) {
                return -1;
            } else if (sourceTypeA.isInstance(this.object)) {
                return -1;
            } else if (sourceTypeB.isInstance(this.object)) {
                return 1;
            } else {
                return 0;
            }
        }
    }
    
    private HashMap<IAdapterFactory, Class<?>> sourceMap = new HashMap<IAdapterFactory, Class<?>>();
    private HashMap<Class<?>, List<IAdapterFactory>> targetMap = new HashMap<Class<?>, List<IAdapterFactory>>();

    /**
     * Adds an AdapterFactory to this Transformer
     * @param adapterFactory the adapter factory
     */
    public void addAdapterFactory(AdapterFactory<?> adapterFactory) {
        this.addAdapterFactory(adapterFactory.getType(), adapterFactory);
    }
    
    /**
     * Adds a source type and an AdapterFactory that generates targets from that source type
     * to this Transformer.
     * @param sourceType the source type
     * @param adapterFactory the adapter factory
     */
    public void addAdapterFactory(Class<?> sourceType, IAdapterFactory adapterFactory) {
        this.sourceMap.put(adapterFactory, sourceType);
        for (Class<?> type : adapterFactory.getAdapterList()) {
            List<IAdapterFactory> factoryList = this.targetMap.get(type);
            if (factoryList == null) {
                factoryList = new ArrayList<IAdapterFactory>();
                this.targetMap.put(type, factoryList);
            }
            factoryList.add(adapterFactory);
        }
    }
    
    /**
     * Goes through each registered source type and registers the AdapterFactory for that type.
     */
    public void register() {
        // The set removes repeated source types, so each is registered with the adapter manager
        // only once, with this Transformer as the factory.
        HashSet<Class<?>> sourceSet = new HashSet<Class<?>>();
        sourceSet.addAll(this.sourceMap.values());
        for (Class<?> sourceType : sourceSet.toArray(new Class<?>[sourceSet.size()])) {
            Platform.getAdapterManager().registerAdapters(this, sourceType);
        }
    }
    
    /**
     * Returns the list of adaptable types.
     * @return the list of adaptable types.
     */
    @Override
    public Class<?>[] getAdapterList() {
        return this.targetMap.keySet().toArray(new Class<?>[this.targetMap.size()]);
    }
    
    /**
     * Returns an object which is an instance of the given class associated with the given 
     * object. Returns <code>null</code> if no such object can be found.
     * @param object the object to adapt
     * @param targetType the type of adapter to look up
     * @return an object castable to the given type, or 
     * <code>null</code> if this adaptable does not have an adapter of 
     * the given type
     */
    @Override
    public Object getAdapter(Object object, Class targetType) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("getAdapter(" + object + "," + targetType.getSimpleName() + ")");
        }
        // Starts from an empty root link, so every registered factory can be used at the first
        // step.
        Object transformed = this.transform(object, targetType, new Link());
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("getAdapter(" + object + "," + targetType.getSimpleName() + ") = " + transformed);
        }
        return transformed;
    }

    private Object transform(Object object, Class<?> targetType, Link link) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest("transform(" + object + "," + targetType.getSimpleName() + ")");
        }
        // Ends the recursion: an object that already has the wanted type needs no factory.
        if (targetType.isInstance(object)) {
            return object;
        }
        // When the target has an exact entry, getFactories returns the list stored in targetMap,
        // so a copy is sorted and that shared list keeps its order.
        List<IAdapterFactory> factories = new ArrayList<IAdapterFactory>(this.getFactories(targetType));
        Collections.sort(factories, new FactoryComparator(object));
        for (IAdapterFactory adapterFactory : factories) {
            if (link.hasUsed(adapterFactory)) {
                continue;
            }
            Class<?> sourceType = this.sourceMap.get(adapterFactory);
            // Adapts the object to the factory's source type first, passing a chain that excludes
            // this factory deeper down. This is what allows multi-step chains such as X to S to T.
            Object transformed = this.transform(object, sourceType, new Link(adapterFactory, link));
            if (transformed != null) {
                // The first factory whose source type can be reached decides the result. Its
                // getAdapter value is returned even if it is null, and later factories are not
                // tried.
                return adapterFactory.getAdapter(transformed, targetType);
            }
        }
        return null;
    }
    
    /**
     * Returns all IAdapterFactory's that produce objects of the given target type.  If no
     * IAdapterFactory's of that target type exists, then an inheritance search is performed.
     * @param targetType the target type
     * @return the list of factories
     */
    private List<IAdapterFactory> getFactories(Class<?> targetType) {
        // An exact target match wins. Only when there is none are factories producing subtypes of
        // the target collected. If nothing matches, the list is empty and transform returns null.
        List<IAdapterFactory> factoryList = this.targetMap.get(targetType);
        if (factoryList == null) {
            factoryList = new ArrayList<IAdapterFactory>();
            for (Class<?> type : this.targetMap.keySet()) {
                if (targetType.isAssignableFrom(type)) {
                    factoryList.addAll(this.targetMap.get(type));
                }
            }
        }
        return factoryList;
    }
    
    

}
