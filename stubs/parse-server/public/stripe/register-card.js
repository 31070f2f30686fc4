// Stand-in registration pages' script (see stripe/payment-method-register.html): the app's Parse server, its app id
// and the client's session come from the page's address; the client key is the stand-in's default (index.js).
const query = new URLSearchParams(location.search);
const parseUrl = location.origin + '/parse';
document.getElementById('card').addEventListener('submit', async (event) => {
  event.preventDefault();
  const answer = await fetch(parseUrl + '/functions/registerCard', {
    method: 'POST',
    headers: { 'Content-Type': 'application/json', 'X-Parse-Application-Id': query.get('appId'),
      'X-Parse-Client-Key': 'brcar-client-key', 'X-Parse-Session-Token': query.get('sessionToken') },
    body: JSON.stringify({ clientId: query.get('clientId'), number: document.getElementById('number').value }),
  }).then((r) => r.json());
  if (answer.error) {
    document.getElementById('message').textContent = 'Não foi possível salvar o cartão: ' + answer.error;
  } else if (window.Android) {
    window.Android.finish();
  }
});
