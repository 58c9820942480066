// Stand-in for the Zhuge analytics SDK's ZhugeioInstrumented: marks code its build plugin instrumented.
package com.zhuge.analysis.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ZhugeioInstrumented {
}
