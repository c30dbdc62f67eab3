/*
 * A function declared in a class: made by create with its owner, name, kind and source, then given
 * its receivers, parameters, return type, modality and visibility by initialize. (Plain stand-in
 * for the descriptor model.)
 */
package unnamed;

import java.util.List;

public final class SimpleFunction {
    public final ClassDecl owner;
    public final NameId name;
    public final int kind;
    public final SourceMarker source;
    public ReceiverParam extensionReceiver;
    public ReceiverParam dispatchReceiver;
    public List contextReceivers;
    public List typeParameters;
    public List valueParameters;
    public TypeRef returnType;
    public InheritanceMode modality;
    public AccessLevel visibility;

    private SimpleFunction(ClassDecl owner, NameId name, int kind, SourceMarker source) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
        this.source = source;
    }

    public static SimpleFunction create(ClassDecl owner, NameId name, int kind, SourceMarker source) {
        return new SimpleFunction(owner, name, kind, source);
    }

    public void initialize(ReceiverParam extensionReceiver, ReceiverParam dispatchReceiver, List contextReceivers,
            List typeParameters, List valueParameters, TypeRef returnType, InheritanceMode modality,
            AccessLevel visibility) {
        this.extensionReceiver = extensionReceiver;
        this.dispatchReceiver = dispatchReceiver;
        this.contextReceivers = contextReceivers;
        this.typeParameters = typeParameters;
        this.valueParameters = valueParameters;
        this.returnType = returnType;
        this.modality = modality;
        this.visibility = visibility;
    }
}
