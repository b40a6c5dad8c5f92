/*
 * Declares a deprecated generic contract whose implementers report their additional and server
 * parameter classes and provide a destroy call.
 */
package unnamed;

@Deprecated
public abstract interface MediationAdapterDescriptor<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends MediationServerParameters>
{
  public abstract Class<ADDITIONAL_PARAMETERS> getAdditionalParametersClass();

  public abstract Class<SERVER_PARAMETERS> getServerParametersClass();

  public abstract void destroy();
}
