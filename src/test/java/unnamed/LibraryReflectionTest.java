/*
 * Tests reflection wrappers and a few model and continuation helpers, built from real Java
 * annotations or small hand-made inputs. AnnotationWrapper turns each member of an annotation into
 * an argument object whose class depends on the member's kind, and Tag has one member of each
 * kind. The continuation tests check three things: interception is done once and then cached, the
 * wrapper is released back to the interceptor, and afterwards CompletedMarker stands in.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.*;
import kotlin.Unit;
import org.junit.Test;

public class LibraryReflectionTest {
    /**
     * HIGH has a body, so its runtime class is a subclass of Level, not Level itself. The level
     * argument must still hold the constant.
     */
    enum Level { LOW, HIGH { } }

    /**
     * Runtime retention is needed for getAnnotation to find Tag on A and B.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tag {
        Level level();
        /**
         * A and B only set level, so the wrapper must report these defaults for the other members.
         */
        Retention nested() default @Retention(RetentionPolicy.CLASS);
        String[] names() default {"x"};
        Class type() default String.class;
        int count() default 7;
    }

    /**
     * A and B carry equal Tag values. Equality of their annotations is compared with equality of
     * their wrappers below.
     */
    @Tag(level = Level.HIGH) static class A { }
    @Tag(level = Level.HIGH) static class B { }

    @Test
    public void annotationArgumentsByKindAndIdentityEquality() {
        Annotation a = A.class.getAnnotation(Tag.class);
        Map<String, Object> byName = new HashMap<>();
        // Arguments are keyed by their class's simple name, which relies on Tag having one member
        // of each kind. A second member of the same kind would overwrite the first.
        for (Object arg : new AnnotationWrapper(a).getArguments()) {
            byName.put(arg.getClass().getSimpleName(), arg);
        }
        assertSame(Level.HIGH, ((EnumArgument) byName.get("EnumArgument")).value);
        assertEquals("level", ((EnumArgument) byName.get("EnumArgument")).name.toString());
        assertEquals(RetentionPolicy.CLASS, ((Retention) ((AnnotationArgument) byName.get("AnnotationArgument")).value.annotation).value());
        assertArrayEquals(new Object[] {"x"}, ((ArrayArgument) byName.get("ArrayArgument")).value);
        assertSame(String.class, ((ClassArgument) byName.get("ClassArgument")).value);
        assertEquals(7, ((LiteralArgument) byName.get("LiteralArgument")).value);
        Annotation b = B.class.getAnnotation(Tag.class);
        // Java annotations compare by member values, so A's and B's Tag are equal.
        assertEquals(a, b);
        // Wrappers compare by the annotation instance, so equal annotations from different classes
        // give unequal wrappers.
        assertNotEquals(new AnnotationWrapper(a), new AnnotationWrapper(b));
        assertEquals(new AnnotationWrapper(a), new AnnotationWrapper(a));
    }

    @Test
    public void valueParameterFindsAnnotationsByQualifiedName() {
        Annotation[] annotations = A.class.getAnnotations();
        // Arguments are the parameter type, its annotations, its name and a vararg flag.
        ValueParameter param = new ValueParameter(new ReflectTypeRef(String[].class), annotations, "items", true);
        // The lookup uses the dotted source name of the nested annotation, not the binary name
        // with a dollar sign.
        assertSame(annotations[0], param.findAnnotation(new QualifiedName("unnamed.LibraryReflectionTest.Tag")).annotation);
        assertNull(param.findAnnotation(new QualifiedName("java.lang.Deprecated")));
        assertEquals(1, param.getAnnotations().size());
        // The string shows the class name, the vararg marker, the name and the type.
        assertEquals("unnamed.ValueParameter: vararg items: java.lang.String[]", param.toString());
    }

    @Test
    public void cloneFunctionIsAnOpenProtectedMemberReturningAny() {
        ClassDecl cls = new ClassDecl("Item");
        // The test expects exactly one function: clone, dispatched on the class's receiver,
        // returning Any, open, protected and with no parameters.
        List functions = new CloneFunction(new ScopeStorage(), cls).computeFunctions();
        SimpleFunction clone = (SimpleFunction) functions.get(0);
        assertEquals(1, functions.size());
        assertEquals("clone", clone.name.toString());
        assertSame(cls.thisReceiver(), clone.dispatchReceiver);
        assertEquals("Any", clone.returnType.toString());
        assertSame(InheritanceMode.OPEN, clone.modality);
        assertSame(AccessLevels.PROTECTED, clone.visibility);
        assertTrue(clone.valueParameters.isEmpty());
    }

    @Test
    public void typeLambdaByKind() {
        TypeAttributeSet attrs = new TypeAttributeSet();
        // Arguments are a name, a flag, the callable shape that lists its parameters, and the
        // attributes.
        TypeDescriptor type = new TypeDescriptor("F", false, new CallableShape(Set.of("p")), attrs);
        TypeLambda lambda = new TypeLambda(type, 0);
        // Case 0 substitutes the callable's parameters. The result keeps the same attributes and a
        // substitutor of kind 1 owned by this lambda.
        SubstitutedType result = (SubstitutedType) lambda.invoke();
        assertEquals(List.of("p"), result.parameters);
        assertSame(attrs, result.attributes);
        assertSame(lambda, result.substitutor.owner);
        assertEquals(1, result.substitutor.kind);
        TypeDescriptor bad = new TypeDescriptor("Bad", true, null, attrs);
        // With the flag set, case 0 gives an error result that names the type in brackets.
        assertEquals("Unable to substitute type [Bad]", ((SubstitutedType) new TypeLambda(bad, 0).invoke()).error);
        TypeDescriptor noFunction = new TypeDescriptor("G", false, null, attrs);
        // With the flag unset and no callable shape, case 0 throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TypeLambda(noFunction, 0).invoke());
        // Case 1 keeps only the attributes, and case 2 wraps the type itself.
        assertSame(attrs, ((AttributeHolder) new TypeLambda(type, 1).invoke()).attributes);
        assertSame(type, ((ErrorTypeWrapper) new TypeLambda(type, 2).invoke()).type);
    }

    /**
     * Records each intercept and release call. Its fixed wrapper is returned from every intercept,
     * and a null wrapper means it declines.
     */
    static final class Recorder implements InterceptorElement {
        final List<Object> intercepted = new ArrayList<>(), released = new ArrayList<>();
        final ContinuationHandle wrapper;
        Recorder(ContinuationHandle wrapper) { this.wrapper = wrapper; }
        public ContinuationHandle interceptContinuation(ContinuationHandle c) { intercepted.add(c); return wrapper; }
        public void releaseInterceptedContinuation(ContinuationHandle c) { released.add(c); }
    }

    /**
     * The continuation's context comes from the supplier, which always returns the given context.
     */
    static ContinuationBase continuation(ExecutionContext context) {
        return new ContinuationBase(() -> context) { };
    }

    @Test
    public void continuationInterceptsOnceAndReleasesTheWrapper() {
        ContinuationHandle wrapper = CompletedMarker.INSTANCE::getContext;
        Recorder interceptor = new Recorder(wrapper);
        ContinuationBase c = continuation(new ExecutionContext(interceptor));
        assertSame(wrapper, c.intercepted());
        // The second call returns the cached wrapper without asking the interceptor again.
        assertSame(wrapper, c.intercepted());
        assertEquals(List.of(c), interceptor.intercepted);
        c.releaseIntercepted();
        // Release hands the wrapper, not the original continuation, back to the interceptor.
        assertEquals(List.of(wrapper), interceptor.released);
        // After release, intercepted returns the CompletedMarker instance.
        assertSame(CompletedMarker.INSTANCE, c.intercepted());
    }

    @Test
    public void continuationFallsBackToItself() {
        ContinuationBase plain = continuation(new ExecutionContext());
        // A context with no interceptor leaves the continuation as its own intercepted form.
        assertSame(plain, plain.intercepted());
        Recorder refusing = new Recorder(null);
        ContinuationBase c = continuation(new ExecutionContext(refusing));
        // An interceptor that returns null also leaves the continuation as its own intercepted
        // form.
        assertSame(c, c.intercepted());
        c.releaseIntercepted();
        // Nothing was wrapped, so release does not call the interceptor.
        assertTrue(refusing.released.isEmpty());
        // A null context supplier fails with NullPointerException as soon as the context is read.
        assertThrows(NullPointerException.class, () -> new ContinuationBase(null) { }.getContext());
    }

    @Test
    public void lazyInvokeAdapterForwardsToTheHoldersAction() {
        List<Object> calls = new ArrayList<>();
        LazyHolder holder = new LazyHolder((a, b) -> calls.add(a + ":" + b));
        LazyInvokeAdapter adapter = new LazyInvokeAdapter(holder);
        // Each call runs the holder's two-argument action, in order, and returns Unit.INSTANCE.
        assertSame(Unit.INSTANCE, adapter.invoke("x", 1));
        adapter.invoke("y", 2);
        assertEquals(List.of("x:1", "y:2"), calls);
        assertSame(holder, adapter.getHolder());
    }
}
