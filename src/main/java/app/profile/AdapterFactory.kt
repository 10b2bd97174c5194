/*
 * A no-argument factory returning a new CertificateAdapter, used by the popup's lazy adapter.
 */
package app.profile

object AdapterFactory: Function0<CertificateAdapter> {
    override fun invoke() = CertificateAdapter()

}
