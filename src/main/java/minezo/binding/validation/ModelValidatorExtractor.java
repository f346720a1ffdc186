/*
 * Builds and caches validator instances for a model's public fields. For a model and property
 * name, extractValidators reads the field's annotations and asks the RoboGuice injector for each
 * annotation's validatorClass. It hands each validator its annotation as parameters and binds it
 * to the model. The resulting set is cached per model hash code and property, and onDestroyContext
 * clears the cache and drops the context when the owning context is destroyed.
 */
package minezo.binding.validation;

import android.content.Context;
import android.util.SparseArray;

import com.google.inject.Inject;

import org.apache.commons.collections4.CollectionUtils;

import roboguice.activity.event.OnDestroyEvent;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;
import roboguice.RoboGuice;

@ContextSingleton
public class ModelValidatorExtractor {

    /**
     * Keyed first by model.hashCode(), then by property name.
     */
    public SparseArray<Map<String, Set<ValidatorBase<?>>>> perModelValidatorsMap;


    @Inject public Context context;

    public ModelValidatorExtractor() {
        perModelValidatorsMap = new SparseArray<Map<String, Set<ValidatorBase<?>>>>();
    }


    public Set<ValidatorBase<?>> extractValidators(Object model, String property) {

        Map<String,Set<ValidatorBase<?>>> modelValidatorMap = perModelValidatorsMap.get(model.hashCode());
        Set<ValidatorBase<?>> validators = null;

        if(modelValidatorMap != null)
            validators = modelValidatorMap.get(property);

        // On a cache miss the field is looked up by reflection; getField sees only public fields,
        // including inherited ones. Any failure, such as no such field, is logged and leaves
        // validators null.
        if(validators == null)
            try {
                Field field = model.getClass().getField(property);
                Annotation[] annotations = field.getAnnotations();

                validators = extractValidators(annotations);

                for(ValidatorBase<?> validator : validators)
                    validator.setModel(model);

                // The per-model map is created lazily, on the first successful extraction for that
                // model.
                if(modelValidatorMap == null) {
                    modelValidatorMap = new HashMap<String, Set<ValidatorBase<?>>>();
                    perModelValidatorsMap.put(model.hashCode(), modelValidatorMap);
                }

                modelValidatorMap.put(property, validators);

            } catch (Exception e) {
                Ln.e(e);
            }

        // An empty set comes back only when extraction failed; a field with no validator
        // annotations caches and returns its own empty HashSet.
        return validators == null ? Collections.<ValidatorBase<?>>emptySet() : validators;

    }

    /**
     * Observes the RoboGuice destroy event of the context this singleton is scoped to.
     */
    public void onDestroyContext(@Observes OnDestroyEvent e) {
        perModelValidatorsMap.clear();
        perModelValidatorsMap = null;

        context = null;
    }

    public Set<ValidatorBase<?>> extractValidators(Annotation[] annotations) {
        Set<ValidatorBase<?>> validators = new HashSet<ValidatorBase<?>>();
        // Annotations whose type name starts with "java" or contains "JsonIgnore" are skipped as
        // non-validators.
        Iterable<Annotation> validatorAnnotations = CollectionUtils.select(Arrays.asList(annotations), at -> {
            String name = at.annotationType().getName();
            return !name.startsWith("java") && !name.contains("JsonIgnore");
        });

        for (Annotation validatorAnnotation : validatorAnnotations)
            try{
                // Each remaining annotation must declare validatorClass(), and the injected
                // validator receives the annotation cast to its accepted type; a missing method or
                // type mismatch throws, is logged, and skips only that annotation.
                Class<?> validatorClass = (Class<?>) validatorAnnotation.getClass().getMethod("validatorClass").invoke(validatorAnnotation);
                ValidatorBase validator = (ValidatorBase) RoboGuice.getInjector(context).getInstance(validatorClass);

                validator.setParameters(validator.getAcceptedAnnotation().cast(validatorAnnotation));

                validators.add(validator);
            } catch (Exception e) {
                Ln.e("Annotation %s is not a validator?!",validatorAnnotation.getClass().getSimpleName());
            }
        return validators;
    }
}
